package gui.viewer;

import automata.fsa.omega.OmegaAutomaton;

/**
 * The selection drawer for an omega-automaton that a pane converts in place
 * (the complement steps): it draws whatever the automaton holds after each step.
 *
 */
public class EnhancedSelectionDrawer extends SelectionDrawer {
	public EnhancedSelectionDrawer(OmegaAutomaton automaton) {
		super(automaton);
	}
}
