package gui.viewer;

import automata.Automaton;
import automata.State;
import automata.Transition;
import automata.fsa.omega.ACC;
import automata.fsa.omega.OmegaAutomaton;

import config.configuration;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Draws an automaton: its states with name and label, an arrow into each
 * initial state, the accepting states in the style that
 * <code>configuration.finalType</code> picks, and the labelled transitions.
 * The transitions between the same two states are drawn as one arrow whose
 * labels are stacked one a line. The drawer listens to the automaton and tells
 * its own listeners (the views) of every change.
 *
 */
public class AutomatonDrawer implements ChangeListener {
	/** the radius of a state */
	public static final int STATE_RADIUS = 20;

	/** how far the two arrows between two states in both directions lie apart */
	protected static final int OFFSET = 6;

	/** the fill of a state */
	protected static final Color STATE_COLOR = new Color(255, 255, 190);

	/** the darker fill of an accepting state */
	protected static final Color FINAL_COLOR = new Color(230, 190, 60);

	/** the fill of a selected state */
	protected static final Color HIGHLIGHT_STATE = new Color(150, 200, 255);

	/** the automaton drawn */
	protected Automaton automaton;

	/** the views told of changes */
	private List listeners = new ArrayList();

	/** where the last drawing put each transition's label line */
	private Map labelBoxes = new HashMap();

	/** where the last drawing put each arrow, to the transitions it stands for */
	private Map arrowShapes = new LinkedHashMap();

	public AutomatonDrawer(Automaton automaton) {
		this.automaton = automaton;
	}

	public Automaton getAutomaton() {
		return automaton;
	}

	/**
	 * a view that repaints when the automaton or the drawing changes; the
	 * drawer listens to the automaton from the first view on
	 * @param listener
	 */
	public void addChangeListener(ChangeListener listener) {
		if (listeners.isEmpty())
			automaton.addChangeListener(this);
		listeners.add(listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		listeners.remove(listener);
		if (listeners.isEmpty())
			automaton.removeChangeListener(this);
	}

	/**
	 * the automaton changed: tell the views
	 */
	public void stateChanged(ChangeEvent e) {
		distributeChange();
	}

	/**
	 * tell the views that the drawing changed
	 */
	public void distributeChange() {
		ChangeEvent event = new ChangeEvent(this);
		Object[] ls = listeners.toArray();
		for (int i = 0; i < ls.length; i++)
			((ChangeListener) ls[i]).stateChanged(event);
	}

	/**
	 * the rectangle that the states cover, null if there is none
	 * @return Rectangle2D
	 */
	public Rectangle2D getBounds() {
		State[] states = automaton.getStates();
		Rectangle2D bounds = null;
		for (int i = 0; i < states.length; i++) {
			Point p = states[i].getPoint();
			Rectangle2D r = new Rectangle2D.Double(p.x - STATE_RADIUS, p.y - STATE_RADIUS,
					2 * STATE_RADIUS, 2 * STATE_RADIUS);
			if (bounds == null)
				bounds = r;
			else
				bounds.add(r);
		}
		return bounds;
	}

	/**
	 * whether the state is accepting: in the Buchi set, or in any set of a
	 * generalized Buchi condition; other conditions mark no state
	 * @param state
	 * @return boolean
	 */
	public boolean isFinal(State state) {
		if (!(automaton instanceof OmegaAutomaton))
			return false;
		OmegaAutomaton omega = (OmegaAutomaton) automaton;
		Vector F = omega.getACC();
		if (omega.getACCType() == ACC.BUCHI)
			return F.contains(state);
		if (omega.getACCType() == ACC.GLBUCHI) {
			for (int i = 0; i < F.size(); i++)
				if (((Vector) F.get(i)).contains(state))
					return true;
		}
		return false;
	}

	/**
	 * draw the automaton
	 * @param g
	 */
	public void drawAutomaton(Graphics2D g) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		labelBoxes.clear();
		arrowShapes.clear();
		// the transitions grouped by their two states, in the automaton's order
		Map groups = new LinkedHashMap();
		Transition[] trans = automaton.getTransitions();
		for (int i = 0; i < trans.length; i++) {
			List key = pair(trans[i].getFromState(), trans[i].getToState());
			if (!groups.containsKey(key))
				groups.put(key, new ArrayList());
			((List) groups.get(key)).add(trans[i]);
		}
		for (Iterator it = groups.keySet().iterator(); it.hasNext();) {
			List key = (List) it.next();
			State from = (State) key.get(0), to = (State) key.get(1);
			boolean both = from != to && groups.containsKey(pair(to, from));
			drawTransitions(g, from, to, (List) groups.get(key), both);
		}
		Vector initials = automaton.getInitialStates();
		State[] states = automaton.getStates();
		for (int i = 0; i < states.length; i++) {
			if (initials.contains(states[i]))
				drawInitialArrow(g, states[i]);
			drawState(g, states[i]);
		}
	}

	private static List pair(State from, State to) {
		List key = new ArrayList();
		key.add(from);
		key.add(to);
		return key;
	}

	/**
	 * whether the state is drawn highlighted; SelectionDrawer marks the
	 * selected ones
	 */
	protected boolean isHighlighted(State state) {
		return false;
	}

	/**
	 * whether the arrow for these transitions is drawn highlighted;
	 * SelectionDrawer marks those with a selected transition
	 */
	protected boolean isHighlighted(List transitions) {
		return false;
	}

	/**
	 * draw the state: circle, name inside, label below
	 */
	protected void drawState(Graphics2D g, State state) {
		Point p = state.getPoint();
		int r = STATE_RADIUS;
		boolean isFinal = isFinal(state);
		if (isHighlighted(state))
			g.setColor(HIGHLIGHT_STATE);
		else if (isFinal && configuration.finalType != configuration.CycleOnly)
			g.setColor(FINAL_COLOR);
		else
			g.setColor(STATE_COLOR);
		g.fill(new Ellipse2D.Double(p.x - r, p.y - r, 2 * r, 2 * r));
		g.setColor(Color.black);
		g.setStroke(new BasicStroke(1));
		g.draw(new Ellipse2D.Double(p.x - r, p.y - r, 2 * r, 2 * r));
		if (isFinal && configuration.finalType != configuration.ColorOnly)
			g.draw(new Ellipse2D.Double(p.x - r + 4, p.y - r + 4, 2 * r - 8, 2 * r - 8));
		FontMetrics fm = g.getFontMetrics();
		String name = state.getName();
		g.drawString(name, p.x - fm.stringWidth(name) / 2, p.y + (fm.getAscent() - fm.getDescent()) / 2);
		String label = state.getLabel();
		if (label != null && label.length() > 0) {
			int w = fm.stringWidth(label) + 6, h = fm.getHeight();
			int x = p.x - w / 2, y = p.y + r + 3;
			g.setColor(Color.white);
			g.fillRect(x, y, w, h);
			g.setColor(Color.black);
			g.drawRect(x, y, w, h);
			g.drawString(label, x + 3, y + fm.getAscent());
		}
	}

	/**
	 * draw the arrow that marks an initial state, coming from the left
	 */
	protected void drawInitialArrow(Graphics2D g, State state) {
		Point p = state.getPoint();
		g.setColor(Color.black);
		g.setStroke(new BasicStroke(1));
		double x = p.x - STATE_RADIUS;
		g.draw(new Line2D.Double(x - 30, p.y, x, p.y));
		drawArrowHead(g, x, p.y, 1, 0);
	}

	/**
	 * draw one arrow for the transitions between two states, with their
	 * labels stacked beside it
	 * @param both whether there are transitions the other way too, so this
	 *        arrow moves aside
	 */
	protected void drawTransitions(Graphics2D g, State from, State to, List transitions, boolean both) {
		boolean highlighted = isHighlighted(transitions);
		g.setColor(highlighted ? Color.red : Color.black);
		g.setStroke(new BasicStroke(highlighted ? 2 : 1));
		FontMetrics fm = g.getFontMetrics();
		String[] labels = new String[transitions.size()];
		int w = 0;
		for (int i = 0; i < labels.length; i++) {
			labels[i] = ((Transition) transitions.get(i)).getDescription();
			if (labels[i] == null || labels[i].trim().length() == 0)
				labels[i] = "true";
			w = Math.max(w, fm.stringWidth(labels[i]));
		}
		int h = fm.getHeight() * labels.length;
		Point p = from.getPoint();
		double r = STATE_RADIUS;
		double cx, cy;
		Shape shape;
		if (from == to) {
			// a loop above the state
			double sx = p.x - r / 2, ex = p.x + r / 2, y = p.y - r * Math.sqrt(3) / 2;
			shape = new CubicCurve2D.Double(sx, y, p.x - 30, p.y - 62, p.x + 30, p.y - 62, ex, y);
			g.draw(shape);
			drawArrowHead(g, ex, y, ex - (p.x + 30), y - (p.y - 62));
			cx = p.x;
			cy = p.y - 50 - 2 - h / 2.0;
		} else {
			Point q = to.getPoint();
			double dx = q.x - p.x, dy = q.y - p.y, len = Math.sqrt(dx * dx + dy * dy);
			if (len == 0)
				len = 1;
			double ux = dx / len, uy = dy / len, nx = -uy, ny = ux;
			double off = both ? OFFSET : 0, along = Math.sqrt(r * r - off * off);
			double x1 = p.x + ux * along + nx * off, y1 = p.y + uy * along + ny * off;
			double x2 = q.x - ux * along + nx * off, y2 = q.y - uy * along + ny * off;
			shape = new Line2D.Double(x1, y1, x2, y2);
			g.draw(shape);
			drawArrowHead(g, x2, y2, ux, uy);
			// the labels' centre lies beside the middle of the arrow, on its side
			double extent = Math.abs(nx) * w / 2.0 + Math.abs(ny) * h / 2.0;
			cx = (x1 + x2) / 2 + nx * (extent + 4);
			cy = (y1 + y2) / 2 + ny * (extent + 4);
		}
		arrowShapes.put(shape, transitions);
		double top = cy - h / 2.0;
		for (int i = 0; i < labels.length; i++) {
			double lw = fm.stringWidth(labels[i]);
			double x = cx - lw / 2, y = top + i * fm.getHeight();
			g.drawString(labels[i], (float) x, (float) (y + fm.getAscent()));
			labelBoxes.put(transitions.get(i), new Rectangle2D.Double(x, y, lw, fm.getHeight()));
		}
	}

	/**
	 * draw a filled arrow head with its tip at (x, y) pointing along (dx, dy)
	 */
	protected void drawArrowHead(Graphics2D g, double x, double y, double dx, double dy) {
		double len = Math.sqrt(dx * dx + dy * dy);
		if (len == 0)
			return;
		dx /= len;
		dy /= len;
		double l = 10, wd = 4;
		Polygon head = new Polygon();
		head.addPoint((int) Math.round(x), (int) Math.round(y));
		head.addPoint((int) Math.round(x - dx * l - dy * wd), (int) Math.round(y - dy * l + dx * wd));
		head.addPoint((int) Math.round(x - dx * l + dy * wd), (int) Math.round(y - dy * l - dx * wd));
		g.fill(head);
	}

	/**
	 * the state drawn at the point, or null
	 * @param point
	 * @return State
	 */
	public State stateAtPoint(Point point) {
		State[] states = automaton.getStates();
		// the last drawn lies on top
		for (int i = states.length - 1; i >= 0; i--)
			if (states[i].getPoint().distance(point) <= STATE_RADIUS)
				return states[i];
		return null;
	}

	/**
	 * the transition whose label or arrow the last drawing put at the point,
	 * or null; an arrow for several transitions gives the first
	 * @param point
	 * @return Transition
	 */
	public Transition transitionAtPoint(Point point) {
		for (Iterator it = labelBoxes.keySet().iterator(); it.hasNext();) {
			Transition t = (Transition) it.next();
			if (((Rectangle2D) labelBoxes.get(t)).contains(point))
				return t;
		}
		BasicStroke near = new BasicStroke(6);
		for (Iterator it = arrowShapes.keySet().iterator(); it.hasNext();) {
			Shape shape = (Shape) it.next();
			if (near.createStrokedShape(shape).contains(point))
				return (Transition) ((List) arrowShapes.get(shape)).get(0);
		}
		return null;
	}
}
