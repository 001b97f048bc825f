package gui.editor;

import automata.Automaton;
import automata.State;

import gui.viewer.AutomatonDrawer;
import gui.viewer.AutomatonPane;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * A tool of the editor. The tool bar hands the current tool the mouse events
 * of the view and lets it draw over the automaton.
 *
 */
public abstract class Tool extends MouseInputAdapter {
	/** the view the tool works in */
	protected AutomatonPane view;

	/** the drawer of the view */
	protected AutomatonDrawer drawer;

	public Tool(AutomatonPane view, AutomatonDrawer drawer) {
		this.view = view;
		this.drawer = drawer;
	}

	/**
	 * the text of the tool's button
	 * @return String
	 */
	public abstract String getName();

	/**
	 * what the tool does, shown as the button's tool tip
	 * @return String
	 */
	public abstract String getToolTip();

	/**
	 * draw what the tool is doing over the automaton; draws nothing by default
	 * @param g
	 */
	public void draw(Graphics g) {
	}

	/**
	 * the tool became the current one
	 */
	public void activate() {
	}

	/**
	 * the tool is no longer the current one
	 */
	public void deactivate() {
	}

	protected Automaton getAutomaton() {
		return drawer.getAutomaton();
	}

	/**
	 * the point of the automaton where the event happened
	 */
	protected Point getPoint(MouseEvent e) {
		return view.transformFromViewToAutomaton(e.getPoint());
	}

	/**
	 * the state where the event happened, or null
	 */
	protected State getState(MouseEvent e) {
		return drawer.stateAtPoint(getPoint(e));
	}
}
