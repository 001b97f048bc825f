/*
 * Unit tests of OmegaAutomaton on small hand-built automata. They cover alphabet edits on
 * transition labels, cloning of acceptance conditions of several shapes onto the clone's own
 * states, emptiness examples checked by simulation, the step simulator, and Streett-to-Buchi
 * conversion. The labels helper turns the transitions into a sorted set of labels, so comparisons
 * ignore transition order. lasso builds the shared fixture, and simulate completes a clone before
 * running a word, so the fixture keeps its short labels.
 */
package automata.fsa.omega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import automata.State;
import automata.Transition;
import automata.fsa.FSATransition;

import gui.action.SimulateAction;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;

public class OmegaAutomatonTest {

	/**
	 * Sorted set of the transition labels; duplicate labels collapse into one entry, so the
	 * assertions compare distinct labels only.
	 */
	private static TreeSet labels(OmegaAutomaton omega) {
		TreeSet set = new TreeSet();
		Transition[] trans = omega.getTransitions();
		for (int i = 0; i < trans.length; i++)
			set.add(((FSATransition) trans[i]).getAlphabet());
		return set;
	}

	@Test
	public void alphabetOperations() {
		OmegaAutomaton omega = new OmegaAutomaton();
		State s0 = omega.createState(new Point());
		State s1 = omega.createState(new Point());
		omega.addTransition(new FSATransition(s0, s1, "p"));
		omega.addTransition(new FSATransition(s1, s1, "q ~p"));
		// getAlphabets yields the propositions without negation marks: "q ~p" contributes q and p,
		// so the set is {p, q}.
		assertEquals(new HashSet(Arrays.asList(new String[] { "p", "q" })), omega.getAlphabets());

		// Completion rewrites labels as full valuations over {p, q}: the p edge becomes p q and p
		// ~q, and "q ~p" becomes ~p q, which gives three distinct labels.
		omega.completeTransitions();
		assertEquals(new TreeSet(Arrays.asList(new String[] { "p q", "p ~q", "~p q" })), labels(omega));

		// Simplifying merges labels that differ in one proposition only: p q and p ~q become p,
		// while ~p q has no partner and stays.
		omega.simplifyTransitions();
		assertEquals(new TreeSet(Arrays.asList(new String[] { "p", "~p q" })), labels(omega));

		// Renaming q to r rewrites the labels, while expanding by s adds s to the alphabet and
		// leaves every label as it was.
		omega.renameAlphabetSet("q", "r");
		omega.expandAlphabetSet("s");
		assertEquals(new TreeSet(Arrays.asList(new String[] { "p", "~p r" })), labels(omega));
		assertEquals(new HashSet(Arrays.asList(new String[] { "p", "r", "s" })), omega.getAlphabets());

		// Contracting p removes it from the labels: p becomes the empty label and ~p r becomes r.
		omega.contractAlphabetSet("p");
		assertEquals(new TreeSet(Arrays.asList(new String[] { "", "r" })), labels(omega));
	}

	@Test
	public void cloneMapsEveryAcceptanceOntoNewStates() {
		OmegaAutomaton omega = new OmegaAutomaton();
		State s0 = omega.createState(new Point(1, 2));
		State s1 = omega.createState(new Point());
		// Generalized Buchi acceptance is a vector of state vectors, one per set.
		Vector sets = new Vector();
		sets.add(new Vector(Arrays.asList(new State[] { s0 })));
		sets.add(new Vector(Arrays.asList(new State[] { s1 })));
		omega.setACC(ACC.GLBUCHI, sets);
		// The clone's acceptance sets must hold the clone's states, found by ID; c0 keeps s0's
		// point but is a different object.
		OmegaAutomaton clone = (OmegaAutomaton) omega.clone();
		State c0 = clone.getStateWithID(0);
		assertNotSame(s0, c0);
		assertEquals(new Point(1, 2), c0.getPoint());
		assertEquals(c0, ((Vector) clone.getACC().get(0)).get(0));

		// Rabin acceptance is a vector of Pair objects, each holding E and F state lists.
		Pair pair = new Pair();
		pair.E.add(s0);
		pair.F.add(s1);
		omega.setACC(ACC.RABIN, new Vector(Arrays.asList(new Pair[] { pair })));
		clone = (OmegaAutomaton) omega.clone();
		assertEquals(ACC.RABIN, clone.getACCType());
		assertEquals(clone.getStateWithID(1), ((Pair) clone.getACC().get(0)).F.get(0));

		// A BuchiACC cloned on its own keeps its type and an equal but distinct state list.
		BuchiACC acc = new BuchiACC(omega);
		acc.addState(s0);
		ACC copy = (ACC) acc.clone();
		assertEquals(ACC.BUCHI, copy.getType());
		assertEquals(acc.getACC(), copy.getACC());
		assertNotSame(acc.getACC(), copy.getACC());
	}

	/**
	 * s0 -p-> s1 -~p-> s2 -p-> s1, with s2 accepting (or, generalized, s1 and s2
	 * in two sets), and a dead end s0 -q-> s3
	 */
	private static OmegaAutomaton lasso(boolean generalized) {
		OmegaAutomaton omega = new OmegaAutomaton();
		State[] s = new State[4];
		for (int i = 0; i < s.length; i++)
			s[i] = omega.createState(new Point());
		omega.addInitialState(s[0]);
		omega.addTransition(new FSATransition(s[0], s[3], "q"));
		omega.addTransition(new FSATransition(s[0], s[1], "p"));
		omega.addTransition(new FSATransition(s[1], s[2], "~p"));
		omega.addTransition(new FSATransition(s[2], s[1], "p"));
		Vector F = new Vector(Arrays.asList(new State[] { s[2] }));
		// In the generalized case a run must visit s1 and s2 infinitely often, which the s1-s2
		// loop does.
		if (generalized) {
			Vector sets = new Vector();
			sets.add(new Vector(Arrays.asList(new State[] { s[1] })));
			sets.add(F);
			omega.setACC(ACC.GLBUCHI, sets);
		} else
			omega.setACC(ACC.BUCHI, F);
		return omega;
	}

	/** as Test > Simulate runs a word: on full valuations, without spaces */
	private static boolean simulate(OmegaAutomaton omega, String word) {
		// Completion runs on a clone, so the caller's automaton keeps its short labels for later
		// checks.
		OmegaAutomaton complete = (OmegaAutomaton) omega.clone();
		complete.completeTransitions();
		return SimulateAction.simulate(complete, word.replaceAll(" ", ""), new StringBuffer());
	}

	@Test
	public void exampleWordOfANonEmptyAutomatonIsAccepted() {
		OmegaAutomaton buchi = lasso(false);
		// isEmpty returns a path when the automaton is not empty, and getInputFromPath renders it
		// as a prefix, then the loop in braces: (p q) reaches s1, and {(~p q)(p q)} goes around s1
		// and s2.
		String word = OmegaAutomaton.getInputFromPath((ArrayList) BuchiACC.isEmpty(buchi), buchi);
		assertEquals("(p q){(~p q)(p q)}", word);
		assertTrue(simulate(buchi, word));
		// Rejected because the loop reads ~p twice in a row, while the lasso's only ~p edge leads
		// from s1 to s2, and s2 has only a p edge.
		assertFalse(simulate(buchi, "(p q)(~p q)(p q){(~p q)(~p q)}"));

		OmegaAutomaton glb = lasso(true);
		word = OmegaAutomaton.getInputFromPath((ArrayList) GLBuchiACC.isEmpty(glb), glb);
		assertTrue(simulate(glb, word));
	}

	/**
	 * The timeout fails the test if simulateInput runs for more than ten seconds instead of ending
	 * on the loop.
	 */
	@Test(timeout = 10000)
	public void stepSimulatorEndsOnALoopItCanReadAround() {
		OmegaAutomaton buchi = lasso(false);
		// Completed first because the step simulator reads full valuations without spaces, such as
		// (pq).
		buchi.completeTransitions();
		assertTrue(new OMAStepSimulator(buchi).simulateInput("(pq){(~pq)(pq)}"));
		// With the acceptance set set to null, the same word is expected to be rejected.
		buchi.setACC(ACC.BUCHI, null);
		assertFalse(new OMAStepSimulator(buchi).simulateInput("(pq){(~pq)(pq)}"));
	}

	/**
	 * s1 -p-> s2 -~p-> s1 after s0 is deleted, so IDs are not positions; Streett with no pair
	 * accepts every run
	 */
	@Test
	public void streettToBuchiWithIDsThatAreNotPositions() {
		OmegaAutomaton streett = new OmegaAutomaton();
		State s0 = streett.createState(new Point());
		State s1 = streett.createState(new Point());
		State s2 = streett.createState(new Point());
		// Removing s0 leaves s1 and s2, whose IDs no longer match their positions in the state
		// list.
		streett.removeState(s0);
		streett.addInitialState(s1);
		streett.addTransition(new FSATransition(s1, s2, "p"));
		streett.addTransition(new FSATransition(s2, s1, "~p"));
		// An empty list of Streett pairs puts no condition on runs, so the Buchi result must
		// accept {(p)(~p)} and reject {(p)}, which stops at s2 because s2 has no p edge.
		streett.setACC(ACC.STREETT, new Vector());
		OmegaAutomaton buchi = OMAConvertor.NS2NB(streett);
		assertTrue(simulate(buchi, "{(p)(~p)}"));
		assertFalse(simulate(buchi, "{(p)}"));
	}
}
