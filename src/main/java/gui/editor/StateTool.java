package gui.editor;

import gui.viewer.AutomatonDrawer;
import gui.viewer.AutomatonPane;

import java.awt.event.MouseEvent;

/**
 * Adds a state where the user clicks on empty space.
 *
 */
public class StateTool extends Tool {
	public StateTool(AutomatonPane view, AutomatonDrawer drawer) {
		super(view, drawer);
	}

	public String getName() {
		return "State";
	}

	public String getToolTip() {
		return "Click on empty space to add a state";
	}

	public void mousePressed(MouseEvent e) {
		if (getState(e) == null)
			getAutomaton().createState(getPoint(e));
	}
}
