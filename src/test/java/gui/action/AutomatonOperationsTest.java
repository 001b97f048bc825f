/*
 * Checks complement, union, intersection, emptiness and simulation equivalence by simulating short
 * words and by testing emptiness of products. Each word is written as a prefix and a braced loop.
 * example completes every automaton it loads, so simulation works on full-valuation labels.
 */
package gui.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import automata.fsa.omega.BuchiACC;
import automata.fsa.omega.OmegaAutomaton;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The model calls the Operation and Test menus make, on the bundled examples.
 */
public class AutomatonOperationsTest {

	private static OmegaAutomaton example(String name) {
		OmegaAutomaton omega = OpenAction.Gff2OmegaAutomaton("src/main/resources/examples/" + name);
		omega.completeTransitions();
		return omega;
	}

	private static boolean accepts(OmegaAutomaton omega, String word) {
		return SimulateAction.simulate(omega, word, new StringBuffer());
	}

	@Test
	public void complementIntersectedWithTheAutomatonIsEmpty() {
		OmegaAutomaton inf = example("inf_p.gff");
		// The complement is built over the same transition symbols as inf.
		OmegaAutomaton complement = BuchiACC.complementation((OmegaAutomaton) inf.clone(),
				new ArrayList(Arrays.asList(inf.getAllTransitionSymbols())));
		complement.completeTransitions();
		// Eventually always ~p is accepted and alternating p and ~p is rejected, so inf_p
		// presumably accepts the second word but not the first.
		assertTrue(accepts(complement, "(p){(~p)}"));
		assertFalse(accepts(complement, "{(p)(~p)}"));
		// A complement intersected with its original must have an empty language; isEmpty reports
		// that with the shared EMPTY constant, compared by identity.
		assertSame(BuchiACC.EMPTY, BuchiACC.isEmpty(BuchiACC.intersection(complement, inf)));
	}

	@Test
	public void unionAndIntersectionAcceptTheRightWords() {
		OmegaAutomaton inf = example("inf_p.gff"), fin = example("fin_p.gff");
		OmegaAutomaton union = BuchiACC.union(inf, fin);
		assertTrue(accepts(union, "{(p)}"));
		assertTrue(accepts(union, "(p){(~p)}"));
		OmegaAutomaton intersection = BuchiACC.intersection(inf, example("gf_p.gff"));
		assertTrue(accepts(intersection, "(~p){(p)(~p)}"));
		assertFalse(accepts(intersection, "(p){(~p)}"));
		// inf_p and fin_p are expected to share no word, so their product is empty.
		assertSame(BuchiACC.EMPTY, BuchiACC.isEmpty(BuchiACC.intersection(inf, fin)));
	}

	@Test
	public void anAutomatonIsSimulationEquivalentToItsClone() {
		OmegaAutomaton inf = example("inf_p.gff");
		// A clone simulates and is simulated by its original, while inf_p and fin_p are expected
		// not to be equivalent.
		assertTrue(SimulationEquivalenceCheckingAction.simulationEquivalenceChecking(inf, (OmegaAutomaton) inf.clone()));
		assertFalse(SimulationEquivalenceCheckingAction.simulationEquivalenceChecking(inf, example("fin_p.gff")));
	}
}
