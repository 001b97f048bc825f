/*
 * Holds sets of selected states and transitions that the inherited drawing highlights; each
 * selection change calls distributeChange so listening views are told.
 */
package gui.viewer;

import automata.Automaton;
import automata.State;
import automata.Transition;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An automaton drawer that highlights selected states and transitions.
 *
 */
public class SelectionDrawer extends AutomatonDrawer {
	/** the selected transitions */
	private Set selectedTransitions = new HashSet();

	/** the selected states */
	private Set selectedStates = new HashSet();

	public SelectionDrawer(Automaton automaton) {
		super(automaton);
	}

	/**
	 * Selecting an already selected transition leaves the set unchanged but still notifies the
	 * views.
	 */
	public void addSelected(Transition transition) {
		selectedTransitions.add(transition);
		distributeChange();
	}

	public void addSelected(State state) {
		selectedStates.add(state);
		distributeChange();
	}

	/**
	 * unselect every state and transition
	 */
	public void clearSelected() {
		selectedTransitions.clear();
		selectedStates.clear();
		distributeChange();
	}

	protected boolean isHighlighted(State state) {
		return selectedStates.contains(state);
	}

	/**
	 * One selected transition highlights the whole arrow, since the drawer draws all transitions
	 * between the same two states as one arrow.
	 */
	protected boolean isHighlighted(List transitions) {
		for (int i = 0; i < transitions.size(); i++)
			if (selectedTransitions.contains(transitions.get(i)))
				return true;
		return false;
	}
}
