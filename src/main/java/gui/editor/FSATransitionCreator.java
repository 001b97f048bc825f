package gui.editor;

import automata.State;
import automata.Transition;
import automata.fsa.FSATransition;

import gui.viewer.AutomatonPane;

import javax.swing.JOptionPane;

/**
 * Creates the labelled transitions of the editor: asks the user for the
 * label and adds the transition to the automaton of the view.
 *
 */
public class FSATransitionCreator {
	/** the view the transitions are drawn in, the parent of the prompt */
	protected AutomatonPane parent;

	public FSATransitionCreator(AutomatonPane parent) {
		this.parent = parent;
	}

	/**
	 * ask for the label and add the transition
	 * @param from
	 * @param to
	 * @return the new transition, or null if the user cancelled
	 */
	public Transition createTransition(State from, State to) {
		String label = JOptionPane.showInputDialog(parent,
				"Label of the transition " + from.getName() + " -> " + to.getName()
						+ "\n(literals such as p ~q; empty for true)",
				"New Transition", JOptionPane.QUESTION_MESSAGE);
		if (label == null)
			return null;
		return createTransition(from, to, label);
	}

	/**
	 * add the transition with the label
	 * @param from
	 * @param to
	 * @param label
	 * @return Transition
	 */
	public Transition createTransition(State from, State to, String label) {
		Transition trans = new FSATransition(from, to, label.trim());
		parent.getDrawer().getAutomaton().addTransition(trans);
		return trans;
	}
}
