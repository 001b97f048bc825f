/*
 * Runs QPTLTest.testEvenP, takes the environment frame it opened last, and checks the omega
 * automaton in it by simulating words.
 */
package test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import automata.fsa.omega.OmegaAutomaton;

import gui.action.SimulateAction;
import gui.environment.EnvironmentFrame;
import gui.environment.Universe;

import org.junit.Test;

/**
 * The automaton testEvenP opens (run under xvfb-run).
 */
public class QPTLTestTest {

	private static boolean accepts(OmegaAutomaton omega, String word) {
		// Completed on a clone so the frame's automaton stays unchanged.
		OmegaAutomaton complete = (OmegaAutomaton) omega.clone();
		complete.completeTransitions();
		return SimulateAction.simulate(complete, word, new StringBuffer());
	}

	@Test
	public void evenPHoldsAtEveryEvenPosition() {
		QPTLTest.testEvenP();
		EnvironmentFrame[] frames = Universe.frames();
		// The newest frame is the one testEvenP opened.
		EnvironmentFrame frame = frames[frames.length - 1];
		try {
			OmegaAutomaton omega = (OmegaAutomaton) frame.getEnvironment().getObject();
			assertTrue(accepts(omega, "{(p)(~p)}"));
			assertTrue(accepts(omega, "{(p)}"));
			assertFalse(accepts(omega, "{(~p)(p)}"));
		} finally {
			// Closed in finally so a failed assertion leaves no frame open.
			frame.close();
		}
	}
}
