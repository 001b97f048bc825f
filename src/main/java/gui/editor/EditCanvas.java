package gui.editor;

import automata.State;

import gui.viewer.AutomatonDrawer;
import gui.viewer.AutomatonPane;

import java.awt.Graphics;
import java.awt.Point;

/*
 * Edit canvas, providing the main manipulation interface to the user.
 */
public class EditCanvas extends AutomatonPane {
	private ToolBar toolbar;

	public EditCanvas(AutomatonDrawer drawer) {
		this(drawer, false);
	}

	public EditCanvas(AutomatonDrawer drawer, boolean fit) {
		super(drawer,fit);
	}
	
	//Repaints the area around the given state
    public void repaint (State st)
    {
        Point pt = st.getPoint();
        int len = AutomatonDrawer.STATE_RADIUS;
        // Invalidates a 40 by 40 box centred on the state, e.g. a state at (100, 50) repaints x 80
        // to 120, y 30 to 70.
        repaint(pt.x-len, pt.y-len, len << 1, len << 1);
    }
	
	public void setToolBar(ToolBar toolbar) {
		this.toolbar = toolbar;
	}
	
	//Paint the automaton, then let the toolbar draw its current tool
	@Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
		// setToolBar must run before the first paint, since the tool is drawn without a check.
		toolbar.drawTool(g);
	}
}
