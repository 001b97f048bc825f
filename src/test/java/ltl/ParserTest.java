package ltl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;

import org.junit.Test;

public class ParserTest {

	@Test
	public void parsesFormula() {
		LTL f = new LTLFormula("G (p --> F q)").parse();
		assertEquals(Parser.OP_ALWAYS, f.getOP());
		assertEquals(Parser.OP_COND, f.getChild(true).getOP());
		assertEquals("Gp-->Fq", f.showFormula());
	}

	@Test
	public void temporalBinaryBindsTighterThanAnd() {
		LTL f = new LTLFormula("(-)p /\\ q U r").parse();
		assertEquals(Parser.OP_AND, f.getOP());
		assertEquals(Parser.OP_PREVIOUS, f.getChild(true).getOP());
		assertEquals(Parser.OP_UNTIL, f.getChild(false).getOP());
	}

	@Test
	public void syntaxErrorGivesNull() {
		// the PTL actions show "Incorrect PTL formula, syntax error" on null
		assertNull(new LTLFormula("p U").parse());
		assertNull(new LTLFormula("p q").parse());
		// as the developer main ltl.Parser runs it: the parse ends with 1 and leaves no tree
		Parser parser = new Parser(new StringReader("p /\\ q )"));
		assertEquals(1, parser.yyparse());
		assertNull(parser.parseResult);
	}

	@Test
	public void badCharacterGivesNull() {
		assertNull(new LTLFormula("p $ q").parse());
	}
}
