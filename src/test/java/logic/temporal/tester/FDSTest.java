package logic.temporal.tester;

import static org.junit.Assert.assertSame;

import automata.fsa.omega.BuchiACC;
import automata.fsa.omega.OMAConvertor;
import automata.fsa.omega.OmegaAutomaton;
import automata.fsa.omega.StateReducer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import logic.temporal.qptl.util.QPTL2Buchi;
import logic.temporal.qptl.util.QPTLUtil;

import mileria.Tableau;

import org.junit.Test;

/**
 * The tester of a formula, made a Buchi automaton as QPTLConvertByTesterAction does it, accepts
 * the same words as the tableau translation of the formula.
 */
public class FDSTest {

	@Test
	public void testUntil() {
		assertAgrees("p U q");
	}

	/**
	 * Nested unary operators; the negated [] needs its own justice set.
	 */
	@Test
	public void testAlwaysSometime() {
		assertAgrees("[] <> p");
		assertAgrees("~ [] p");
	}

	private static void assertAgrees(String formula) {
		OmegaAutomaton tester = new JDS2GBuchi(new FDS(QPTLUtil.parse(null, formula))).getOmegaAutomaton();
		StateReducer.removeUnReachable(tester);
		StateReducer.removeDead(tester);
		Tableau.OptimizeGLBuchi(tester);
		tester = OMAConvertor.GLBuchi2Buchi(tester);
		OmegaAutomaton tableau = QPTL2Buchi.toBuchi(QPTLUtil.parse(null, formula));

		// As in EquivalenceCheckingAction: one alphabet, complete labels.
		HashSet props = new HashSet(tester.getAlphabets());
		props.addAll(tableau.getAlphabets());
		String[] names = (String[]) props.toArray(new String[0]);
		for (int i = 0; i < names.length; i++) {
			tester.expandAlphabetSet(names[i]);
			tableau.expandAlphabetSet(names[i]);
		}
		tester.completeTransitions();
		tableau.completeTransitions();
		HashSet symbols = new HashSet(Arrays.asList(tester.getAllTransitionSymbols()));
		symbols.addAll(Arrays.asList(tableau.getAllTransitionSymbols()));

		assertSame(formula, BuchiACC.EQUIVALENCE,
				BuchiACC.isEquivalent(tester, tableau, new ArrayList(symbols)));
	}
}
