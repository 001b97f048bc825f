package gui.editor;

import automata.State;

import gui.viewer.AutomatonDrawer;
import gui.viewer.AutomatonPane;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Adds a transition: drag from one state to another, or release on the same
 * state for a loop; the transition creator asks for the label.
 *
 */
public class TransitionTool extends Tool {
	/** creates the transition and asks its label */
	private FSATransitionCreator creator;

	/** the state the drag started on */
	private State from;

	/** where the mouse is during the drag */
	private Point current;

	public TransitionTool(AutomatonPane view, AutomatonDrawer drawer) {
		super(view, drawer);
		creator = new OMATransitionCreator(view);
	}

	public String getName() {
		return "Transition";
	}

	public String getToolTip() {
		return "Drag from a state to a state (or onto itself) to add a transition";
	}

	public void mousePressed(MouseEvent e) {
		from = getState(e);
		current = e.getPoint();
	}

	public void mouseDragged(MouseEvent e) {
		if (from == null)
			return;
		current = e.getPoint();
		view.repaint();
	}

	public void mouseReleased(MouseEvent e) {
		State start = from, to = getState(e);
		from = null;
		view.repaint();
		if (start != null && to != null)
			creator.createTransition(start, to);
	}

	/**
	 * draw the line of the transition being dragged
	 */
	public void draw(Graphics g) {
		if (from == null)
			return;
		g.setColor(Color.gray);
		g.drawLine(from.getPoint().x, from.getPoint().y, current.x, current.y);
	}
}
