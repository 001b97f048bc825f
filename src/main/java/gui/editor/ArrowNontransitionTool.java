package gui.editor;

import automata.State;

import gui.viewer.AutomatonDrawer;
import gui.viewer.AutomatonPane;
import gui.viewer.SelectionDrawer;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Selects and moves states; it does not touch transitions.
 *
 */
public class ArrowNontransitionTool extends Tool {
	/** the state being moved */
	private State moving;

	/** where the mouse grabbed the state, from its centre */
	private int dx, dy;

	public ArrowNontransitionTool(AutomatonPane view, AutomatonDrawer drawer) {
		super(view, drawer);
	}

	public String getName() {
		return "Select";
	}

	public String getToolTip() {
		return "Select and move states";
	}

	public void mousePressed(MouseEvent e) {
		Point p = getPoint(e);
		moving = drawer.stateAtPoint(p);
		if (drawer instanceof SelectionDrawer) {
			((SelectionDrawer) drawer).clearSelected();
			if (moving != null)
				((SelectionDrawer) drawer).addSelected(moving);
		}
		if (moving != null) {
			dx = p.x - moving.getPoint().x;
			dy = p.y - moving.getPoint().y;
		}
	}

	public void mouseDragged(MouseEvent e) {
		if (moving == null)
			return;
		Point p = getPoint(e);
		// keep the state inside the view
		int r = AutomatonDrawer.STATE_RADIUS;
		moving.setPoint(new Point(Math.max(r, p.x - dx), Math.max(r, p.y - dy)));
	}

	public void mouseReleased(MouseEvent e) {
		moving = null;
	}
}
