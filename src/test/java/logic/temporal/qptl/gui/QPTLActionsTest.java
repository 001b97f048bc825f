package logic.temporal.qptl.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import automata.fsa.omega.ACC;
import automata.fsa.omega.BuchiACC;
import automata.fsa.omega.OmegaAutomaton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import logic.temporal.qptl.QPTL;
import logic.temporal.qptl.QPTLNegation;
import logic.temporal.qptl.util.QPTL2Buchi;
import logic.temporal.qptl.util.QPTLUtil;

import org.junit.Test;

/**
 * The model path of the QPTL frame's actions: QPTLUtil.parse, QPTL2Buchi and the emptiness check.
 */
public class QPTLActionsTest {

	private static QPTL parse(String formula) {
		QPTL f = QPTLUtil.parse(null, formula);
		assertTrue(formula, f != null);
		return f;
	}

	/** as QPTLSatisfiabilityAction decides it */
	private static boolean satisfiable(String formula) {
		return BuchiACC.isEmpty(QPTL2Buchi.toBuchi(parse(formula))) != BuchiACC.EMPTY;
	}

	/** as QPTLValidityAction decides it */
	private static boolean valid(String formula) {
		return BuchiACC.isEmpty(QPTL2Buchi.toBuchi(new QPTLNegation(parse(formula)))) == BuchiACC.EMPTY;
	}

	/**
	 * The language equivalence check of EquivalenceCheckingAction: both alphabets joined, the
	 * transitions completed, over the symbols of both.
	 */
	public static Object equivalence(OmegaAutomaton one, OmegaAutomaton other) {
		OmegaAutomaton a = (OmegaAutomaton) one.clone();
		OmegaAutomaton b = (OmegaAutomaton) other.clone();
		HashSet props = new HashSet(a.getAlphabets());
		props.addAll(b.getAlphabets());
		for (Iterator it = props.iterator(); it.hasNext();) {
			String p = (String) it.next();
			if (!a.getAlphabets().contains(p))
				a.expandAlphabetSet(p);
			if (!b.getAlphabets().contains(p))
				b.expandAlphabetSet(p);
		}
		a.completeTransitions();
		b.completeTransitions();
		HashSet symbols = new HashSet();
		String[] data = a.getAllTransitionSymbols();
		for (int i = 0; i < data.length; i++)
			symbols.add(data[i]);
		data = b.getAllTransitionSymbols();
		for (int i = 0; i < data.length; i++)
			symbols.add(data[i]);
		return BuchiACC.isEquivalent(a, b, new ArrayList(symbols));
	}

	@Test
	public void satisfiabilityAndValidity() {
		assertTrue(satisfiable("E x : [] (x /\\ p)"));
		assertFalse(valid("E x : [] (x /\\ p)"));
		assertTrue(satisfiable("p U q"));
		assertFalse(valid("p U q"));
		assertFalse(satisfiable("p /\\ ~ p"));
		assertTrue(valid("p \\/ ~ p"));
		// the negation is universally quantified, so the complement is taken
		assertTrue(valid("E x : x"));
	}

	/**
	 * A blank formula reaches QPTLUtil.parse as null, which reports an empty formula rather than a
	 * syntax error.
	 */
	@Test
	public void blankFormulaIsEmpty() {
		QPTLFormula formula = new QPTLFormula();
		formula.setFormulaString("  ");
		new QPTLEnvironment(formula);
		assertNull(formula.getFormulaString());
	}

	/**
	 * QPTLStepPane's Do Step until the translation is complete gives the automaton of toBuchi.
	 */
	@Test
	public void stepByStepTranslation() {
		String[] formulas = { "E x : [] (x /\\ p)", "p U q" };
		for (int i = 0; i < formulas.length; i++) {
			QPTL f = parse(formulas[i]);
			QPTL2Buchi translator = new QPTL2Buchi(f, new OmegaAutomaton());
			while (!translator.isComplete())
				translator.doStep();
			OmegaAutomaton stepped = translator.getOmegaAutomaton();
			assertEquals(ACC.BUCHI, stepped.getACCType());
			assertSame(formulas[i], BuchiACC.EQUIVALENCE, equivalence(stepped, QPTL2Buchi.toBuchi(f)));
		}
	}
}
