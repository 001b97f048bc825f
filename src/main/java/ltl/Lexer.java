package ltl;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

import logic.temporal.qptl.parser.QPTLParserVal;

/**
 * Hand-written scanner for Parser. yylex returns Parser's token codes, 0 at end of input, and
 * gives each token a new value in the parser's yylval: the name in sval for an AP, the token code
 * in ival otherwise (the grammar actions build LTL nodes from it). Spellings are those
 * Parser.explainOP prints: ~ /\ \/ --> <--> X F G U R W (-) (~) <-> [-] S B ( ). An AP is a
 * lower-case letter followed by lower-case letters, digits or "_", so "pUq" reads as p U q.
 * Space, tab and line ends are skipped; any other character comes back as ERROR, which the parser
 * turns into a syntax error.
 */
public class Lexer {

	/**
	 * Symbol spellings with their codes. A spelling comes before any shorter one it starts with,
	 * so "(-)" is tried before "(".
	 */
	private static final String[] SYMBOLS = {"<-->", "<->", "-->", "(-)", "(~)", "(", ")", "[-]",
			"/\\", "\\/", "~"};
	private static final short[] SYMBOL_CODES = {Parser.OP_BICOND, Parser.OP_ONCE, Parser.OP_COND,
			Parser.OP_PREVIOUS, Parser.OP_BEFORE, Parser.OP_LPAR, Parser.OP_RPAR, Parser.OP_SOFAR,
			Parser.OP_AND, Parser.OP_OR, Parser.OP_NEG};

	/**
	 * Upper-case letters that are operators on their own, with their codes.
	 */
	private static final String LETTERS = "XFGURWSB";
	private static final short[] LETTER_CODES = {Parser.OP_NEXT, Parser.OP_EVENTUALLY,
			Parser.OP_ALWAYS, Parser.OP_UNTIL, Parser.OP_RELEASE, Parser.OP_WAITFOR, Parser.OP_SINCE,
			Parser.OP_BACKTO};

	/** holds back the characters of a symbol that turned out not to match, at most 4 */
	private PushbackReader in;
	private Parser yyparser;

	public Lexer(Reader r, Parser yyparser) {
		in = new PushbackReader(r, 4);
		this.yyparser = yyparser;
	}

	/**
	 * @return code of the next token, 0 at end of input
	 */
	public int yylex() throws IOException {
		int c = in.read();
		while (c == ' ' || c == '\t' || c == '\n' || c == '\r')
			c = in.read();
		if (c == -1)
			return 0;

		if (c >= 'a' && c <= 'z') {
			StringBuffer name = new StringBuffer();
			while (c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_') {
				name.append((char) c);
				c = in.read();
			}
			if (c != -1)
				in.unread(c);
			yyparser.yylval = new QPTLParserVal(name.toString());
			return Parser.AP;
		}
		int i = LETTERS.indexOf(c);
		if (i >= 0)
			return operator(LETTER_CODES[i]);

		in.unread(c);
		for (i = 0; i < SYMBOLS.length; i++) {
			if (match(SYMBOLS[i]))
				return operator(SYMBOL_CODES[i]);
		}
		yyparser.yylval = new QPTLParserVal(String.valueOf((char) in.read()));
		return Parser.ERROR;
	}

	/**
	 * A new value each time: the parser keeps the values of shifted tokens on its stack.
	 */
	private int operator(short code) {
		yyparser.yylval = new QPTLParserVal(code);
		return code;
	}

	/**
	 * Reads s if it comes next; otherwise pushes back what was read and reads nothing.
	 */
	private boolean match(String s) throws IOException {
		char[] read = new char[s.length()];
		for (int n = 0; n < s.length(); n++) {
			int c = in.read();
			if (c != s.charAt(n)) {
				if (c != -1)
					in.unread(c);
				in.unread(read, 0, n);
				return false;
			}
			read[n] = (char) c;
		}
		return true;
	}
}
