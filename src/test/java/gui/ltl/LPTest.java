/*
 * Satisfiability and validity reduce to Buchi emptiness of the Tableau.MILERIA automaton, built
 * for the formula or for its negation. The LP test calls doStep until isComplete is true. It then
 * compares the automaton LP built with the one MILERIA builds, using the equivalence helper from
 * QPTLActionsTest.
 */
package gui.ltl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import automata.fsa.omega.ACC;
import automata.fsa.omega.BuchiACC;
import automata.fsa.omega.OmegaAutomaton;

import logic.temporal.qptl.gui.QPTLActionsTest;

import ltl.LTL;
import ltl.LTLFormula;
import ltl.Parser;

import mileria.Tableau;

import org.junit.Test;

/**
 * The PTL side of the formula frames: the model path of PTLSatisfiabilityAction and
 * PTLValidityAction, and the LP pane's steps against Tableau.MILERIA.
 */
public class LPTest {

	private static LTL parse(String formula) {
		// Fails the test with the formula text when parsing yields null.
		LTL ltl = new LTLFormula(formula).parse();
		assertNotNull(formula, ltl);
		return ltl;
	}

	/** as PTLSatisfiabilityAction decides it */
	private static boolean satisfiable(String formula) {
		// Satisfiable when the formula's automaton accepts some run, meaning isEmpty does not
		// return EMPTY.
		return BuchiACC.isEmpty(new Tableau(parse(formula)).MILERIA()) != BuchiACC.EMPTY;
	}

	/** as PTLValidityAction decides it */
	private static boolean valid(String formula) {
		// Valid when the negation has an empty automaton; the negation is an OP_NEG node over the
		// parsed formula with no second operand.
		return BuchiACC.isEmpty(new Tableau(new LTL(Parser.OP_NEG, parse(formula), null)).MILERIA()) == BuchiACC.EMPTY;
	}

	@Test
	public void satisfiabilityAndValidity() {
		assertTrue(satisfiable("p U q"));
		assertFalse(valid("p U q"));
		// G p with F ~p is contradictory, so it is unsatisfiable, while G p --> F p holds on every
		// word.
		assertFalse(satisfiable("G p /\\ F ~ p"));
		assertTrue(valid("G p --> F p"));
	}

	@Test
	public void stepsReachTheAutomatonOfMileria() {
		String[] formulas = { "G (p --> F q)", "p U q" };
		for (int i = 0; i < formulas.length; i++) {
			LP lp = new LP(null, null, parse(formulas[i]), new LTLFormula(formulas[i]));
			int steps = 0;
			while (!lp.isComplete()) {
				lp.doStep();
				steps++;
			}
			// Both formulas need exactly three steps before the pane reports itself complete.
			assertEquals(3, steps);
			OmegaAutomaton automaton = (OmegaAutomaton) lp.getEditObject();
			assertEquals(ACC.BUCHI, automaton.getACCType());
			OmegaAutomaton mileria = new Tableau(parse(formulas[i])).MILERIA();
			assertSame(formulas[i], BuchiACC.EQUIVALENCE, QPTLActionsTest.equivalence(automaton, mileria));
		}
	}
}
