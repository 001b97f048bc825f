package logic.temporal.qptl.parser;

import logic.Proposition;
import logic.temporal.qptl.QPTL;
import logic.temporal.qptl.QPTLAlways;
import logic.temporal.qptl.QPTLAnd;
import logic.temporal.qptl.QPTLAtomic;
import logic.temporal.qptl.QPTLBackto;
import logic.temporal.qptl.QPTLBefore;
import logic.temporal.qptl.QPTLEquivalence;
import logic.temporal.qptl.QPTLExists;
import logic.temporal.qptl.QPTLForall;
import logic.temporal.qptl.QPTLImplication;
import logic.temporal.qptl.QPTLNegation;
import logic.temporal.qptl.QPTLNext;
import logic.temporal.qptl.QPTLOnce;
import logic.temporal.qptl.QPTLOr;
import logic.temporal.qptl.QPTLPrevious;
import logic.temporal.qptl.QPTLRelease;
import logic.temporal.qptl.QPTLSince;
import logic.temporal.qptl.QPTLSofar;
import logic.temporal.qptl.QPTLSometime;
import logic.temporal.qptl.QPTLUnless;
import logic.temporal.qptl.QPTLUntil;

/**
 * Recursive descent parser for QPTL formulas such as "E t : t /\ [] (t --> () t)". Operators
 * from tightest to loosest: the unary ones (~ () <> [] (-) (~) <-> [-]), the binary temporal
 * ones U W R S B (one level, left associative), /\, \/, --> (right associative) and <-->. A
 * quantifier "E x :" or "A x :" takes everything to its right as its body, so "p /\ E x : q /\
 * r" is p/\(E x:(q/\r)). Propositions are a lower-case letter followed by lower-case letters,
 * digits or "_"; upper-case letters are operators, so the printed form "pUq" reads back. tt and
 * ff are read as propositions of those names.
 */
public class QPTLParser
implements QPTLParserConstants {

	/**
	 * Symbol spellings with their kinds. A spelling comes before any shorter one it starts with,
	 * so "(-)" is tried before "(".
	 */
	private static final String[] SYMBOLS = {
		"<-->", "<->", "<>", "-->", "(-)", "(~)", "()", "(", ")", "[-]", "[]",
		"/\\", "\\/", "~", "!", "&", "|", ":"};
	private static final int[] SYMBOL_KINDS = {
		IFF, O, F, IMP, Y, Z, X, LPAR, RPAR, H, G,
		AND, OR, NEG, NEG, AND, OR, COLON};

	/**
	 * Upper-case letters that are operators on their own, with their kinds.
	 */
	private static final String LETTERS = "XFGUWRYZOHSBAE";
	private static final int[] LETTER_KINDS = {X, F, G, U, W, R, Y, Z, O, H, S, B, A, E};

	private String input;
	/** offset of the next unread character */
	private int pos;
	/** offset, kind and text of the current token */
	private int start;
	private int kind;
	private String image;

	/**
	 * @param s formula text; nothing is read before qptl() is called
	 */
	public QPTLParser(String s) {
		input = s;
	}

	/**
	 * Parses the whole text as one formula.
	 * @return the formula
	 * @throws ParseException if the tokens do not form a formula
	 * @throws TokenMgrError if a character starts no token
	 */
	public QPTL qptl()
	throws ParseException {
		pos = 0;
		next();
		QPTL f = equivalence();
		expect(EOF);
		return f;
	}

	/********************************************************
	*  Grammar, one method per precedence level
	********************************************************/
	// equivalence := implication ("<-->" implication)*
	private QPTL equivalence()
	throws ParseException {
		QPTL f = implication();
		while (kind == IFF) {
			next();
			f = new QPTLEquivalence(f, implication());
		} //end of while
		return f;
	}

	// implication := disjunction ("-->" implication)?
	private QPTL implication()
	throws ParseException {
		QPTL f = disjunction();
		if (kind == IMP) {
			next();
			f = new QPTLImplication(f, implication());
		} //end of if
		return f;
	}

	// disjunction := conjunction ("\/" conjunction)*
	private QPTL disjunction()
	throws ParseException {
		QPTL f = conjunction();
		while (kind == OR) {
			next();
			f = new QPTLOr(f, conjunction());
		} //end of while
		return f;
	}

	// conjunction := temporal ("/\" temporal)*
	private QPTL conjunction()
	throws ParseException {
		QPTL f = temporal();
		while (kind == AND) {
			next();
			f = new QPTLAnd(f, temporal());
		} //end of while
		return f;
	}

	// temporal := unary (("U" | "W" | "R" | "S" | "B") unary)*
	private QPTL temporal()
	throws ParseException {
		QPTL f = unary();
		while (kind == U || kind == W || kind == R || kind == S || kind == B) {
			int op = kind;
			next();
			QPTL g = unary();
			switch (op) {
			case U:
				f = new QPTLUntil(f, g);
				break;
			case W:
				f = new QPTLUnless(f, g);
				break;
			case R:
				f = new QPTLRelease(f, g);
				break;
			case S:
				f = new QPTLSince(f, g);
				break;
			default:
				f = new QPTLBackto(f, g);
				break;
			} //end of switch
		} //end of while
		return f;
	}

	// unary := unary-operator unary | ("E" | "A") PROP ":" equivalence | primary
	private QPTL unary()
	throws ParseException {
		int op = kind;
		switch (op) {
		case NEG:
			next();
			return new QPTLNegation(unary());
		case X:
			next();
			return new QPTLNext(unary());
		case F:
			next();
			return new QPTLSometime(unary());
		case G:
			next();
			return new QPTLAlways(unary());
		case Y:
			next();
			return new QPTLPrevious(unary());
		case Z:
			next();
			return new QPTLBefore(unary());
		case O:
			next();
			return new QPTLOnce(unary());
		case H:
			next();
			return new QPTLSofar(unary());
		case E:
		case A:
			next();
			if (kind != PROP) {
				throw error(tokenImage[PROP]);
			} //end of if
			Proposition q = new Proposition(image);
			next();
			expect(COLON);
			// The body is parsed at the loosest level, so it reaches as far right as it can.
			QPTL f = equivalence();
			return (op == E ? new QPTLExists(q, f) : new QPTLForall(q, f));
		default:
			return primary();
		} //end of switch
	}

	// primary := PROP | "tt" | "ff" | "(" equivalence ")"
	private QPTL primary()
	throws ParseException {
		QPTL f = null;
		if (kind == PROP || kind == TT || kind == FF) {
			f = new QPTLAtomic(new Proposition(image));
			next();
		} else if (kind == LPAR) {
			next();
			f = equivalence();
			expect(RPAR);
		} else {
			throw error("a formula");
		} //end of else if
		return f;
	}

	/********************************************************
	*  Tokens
	********************************************************/
	/**
	 * Reads the next token into start, kind and image, skipping space, tab, newline and return.
	 * @throws TokenMgrError if the next character starts no token
	 */
	private void next() {
		while (pos < input.length() && " \t\n\r".indexOf(input.charAt(pos)) >= 0) {
			pos++;
		} //end of while
		start = pos;
		if (pos >= input.length()) {
			kind = EOF;
			image = "<EOF>";
			return;
		} //end of if

		char c = input.charAt(pos);
		if (c >= 'a' && c <= 'z') {
			// The longest run of proposition characters, then tt and ff are picked out of it.
			while (pos < input.length() && isPropositionChar(input.charAt(pos))) {
				pos++;
			} //end of while
			image = input.substring(start, pos);
			kind = (image.equals("tt") ? TT : image.equals("ff") ? FF : PROP);
			return;
		} //end of if
		if (LETTERS.indexOf(c) >= 0) {
			kind = LETTER_KINDS[LETTERS.indexOf(c)];
			image = String.valueOf(c);
			pos++;
			return;
		} //end of if
		for (int i = 0; i < SYMBOLS.length; i++) {
			if (input.startsWith(SYMBOLS[i], pos)) {
				kind = SYMBOL_KINDS[i];
				image = SYMBOLS[i];
				pos += image.length();
				return;
			} //end of if
		} //end of for
		throw new TokenMgrError(new StringBuffer("Lexical error at ").append(position(pos)).
			append(". Encountered: \"").append(c).append("\"").toString());
	}

	private static boolean isPropositionChar(char c) {
		return (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_';
	}

	/**
	 * Moves past the current token if it is of kind k.
	 * @throws ParseException otherwise
	 */
	private void expect(int k)
	throws ParseException {
		if (kind != k) {
			throw error(tokenImage[k]);
		} //end of if
		next();
	}

	/**
	 * @param expected what would have been accepted in place of the current token
	 * @return exception naming the current token and its position
	 */
	private ParseException error(String expected) {
		return new ParseException(new StringBuffer("Encountered ").append(
			kind == EOF ? image : "\"" + image + "\"").append(" at ").append(position(start)).
			append(". Was expecting ").append(expected).append(".").toString());
	}

	/**
	 * @return "line l, column c" of the offset, both counted from 1
	 */
	private String position(int offset) {
		int line = 1;
		int column = 1;
		for (int i = 0; i < offset; i++) {
			if (input.charAt(i) == '\n') {
				line++;
				column = 1;
			} else {
				column++;
			} //end of else
		} //end of for
		return new StringBuffer("line ").append(line).append(", column ").append(column).toString();
	}
}
