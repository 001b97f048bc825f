package gui.environment;

import automata.fsa.omega.OmegaAutomaton;

/**
 * The environment of an automaton frame.
 *
 */
public class AutomatonEnvironment extends Environment {
	public AutomatonEnvironment(OmegaAutomaton automaton) {
		super(automaton);
	}

	public OmegaAutomaton getAutomaton() {
		return (OmegaAutomaton) getObject();
	}
}
