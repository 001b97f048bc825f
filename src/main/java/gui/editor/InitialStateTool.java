package gui.editor;

import automata.State;

import gui.viewer.AutomatonDrawer;
import gui.viewer.AutomatonPane;

import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Makes a clicked state initial, or no longer initial if it was.
 *
 */
public class InitialStateTool extends Tool {
	public InitialStateTool(AutomatonPane view, AutomatonDrawer drawer) {
		super(view, drawer);
	}

	public String getName() {
		return "Initial";
	}

	public String getToolTip() {
		return "Click a state to make it initial or not";
	}

	public void mousePressed(MouseEvent e) {
		State state = getState(e);
		if (state == null)
			return;
		Vector initials = getAutomaton().getInitialStates();
		if (initials.contains(state)) {
			initials.remove(state);
			getAutomaton().distributeChange();
		} else
			getAutomaton().addInitialState(state);
	}
}
