package gui.editor;

import automata.State;
import automata.Transition;

import gui.viewer.AutomatonDrawer;
import gui.viewer.AutomatonPane;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Deletes the clicked state (with its transitions) or transition.
 *
 */
public class DeleteTool extends Tool {
	public DeleteTool(AutomatonPane view, AutomatonDrawer drawer) {
		super(view, drawer);
	}

	public String getName() {
		return "Delete";
	}

	public String getToolTip() {
		return "Click a state, or a transition's arrow or label, to delete it";
	}

	public void mousePressed(MouseEvent e) {
		Point p = getPoint(e);
		State state = drawer.stateAtPoint(p);
		if (state != null) {
			getAutomaton().removeState(state);
			return;
		}
		Transition trans = drawer.transitionAtPoint(p);
		if (trans != null)
			getAutomaton().removeTransition(trans);
	}
}
