/*
 * Tests the generated QPTLParser directly: each case builds a parser over a string, calls qptl()
 * for a whole formula, and checks the root node's class or its toString form, whose brackets show
 * the grouping chosen. Rejected input surfaces as exceptions: ParseException for tokens the
 * grammar refuses, TokenMgrError for a character the tokenizer cannot read.
 */
package logic.temporal.qptl.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import logic.temporal.qptl.QPTL;
import logic.temporal.qptl.QPTLExists;
import logic.temporal.qptl.QPTLOr;

import org.junit.Test;

public class QPTLParserTest {

	private static QPTL parse(String s) throws ParseException {
		return new QPTLParser(s).qptl();
	}

	@Test
	public void quantifierTakesTheWholeRest() throws ParseException {
		// A quantifier's scope runs to the end, so the trailing /\ ~ [] t stays under E t.
		QPTL f = parse("E t : t /\\ [] (t --> (q \\/ (p /\\ () t))) /\\ ~ [] t");
		assertTrue(f instanceof QPTLExists);
		assertEquals("E t:((t/\\([](t-->(q\\/(p/\\(()t))))))/\\(~([]t)))", f.toString());
		// the printed form reads back to the same formula
		assertEquals(f.toString(), parse(f.toString()).toString());
	}

	@Test
	public void precedenceAndAssociativity() throws ParseException {
		assertTrue(parse("p \\/ q /\\ r") instanceof QPTLOr);
		// /\ binds tighter than \/, ~ tighter than U, U tighter than /\, and --> groups to the
		// right.
		assertEquals("p\\/(q/\\r)", parse("p \\/ q /\\ r").toString());
		assertEquals("((~p)Uq)/\\r", parse("~p U q /\\ r").toString());
		assertEquals("p-->(q-->r)", parse("p --> q --> r").toString());
		// Parentheses end a quantifier's scope.
		assertEquals("(E p:p)-->(E q:(q/\\r))", parse("(E p : p) --> (E q : q /\\ r)").toString());
	}

	@Test(expected = ParseException.class)
	public void syntaxError() throws ParseException {
		// U lacks its right operand.
		parse("p /\\ (q U)");
	}

	@Test(expected = TokenMgrError.class)
	public void badCharacter() throws ParseException {
		parse("p $ q");
	}
}
