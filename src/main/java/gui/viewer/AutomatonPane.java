package gui.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A component that shows the drawing of an automaton drawer and repaints when
 * it changes. A fitting pane scales the drawing into its size; otherwise the
 * drawing keeps the automaton's coordinates.
 *
 */
public class AutomatonPane extends JComponent implements ChangeListener {
	/** the space kept around the drawing */
	private static final int MARGIN = 60;

	/** the drawer */
	protected AutomatonDrawer drawer;

	/** whether the drawing is scaled into the pane */
	private boolean fit;

	/** the transform of the last painting, from the automaton into the pane */
	private AffineTransform transform = new AffineTransform();

	public AutomatonPane(AutomatonDrawer drawer) {
		this(drawer, false);
	}

	public AutomatonPane(AutomatonDrawer drawer, boolean fit) {
		this.drawer = drawer;
		this.fit = fit;
		setOpaque(true);
		setBackground(Color.white);
		drawer.addChangeListener(this);
	}

	public AutomatonDrawer getDrawer() {
		return drawer;
	}

	/**
	 * the drawing changed: repaint
	 */
	public void stateChanged(ChangeEvent e) {
		revalidate();
		repaint();
	}

	/**
	 * the point of the automaton that a point of this pane shows
	 * @param point
	 * @return Point
	 */
	public Point transformFromViewToAutomaton(Point point) {
		try {
			Point2D p = transform.inverseTransform(point, null);
			return new Point((int) Math.round(p.getX()), (int) Math.round(p.getY()));
		} catch (NoninvertibleTransformException e) {
			return new Point(point);
		}
	}

	public Dimension getPreferredSize() {
		Rectangle2D bounds = drawer.getBounds();
		if (fit || bounds == null)
			return new Dimension(400, 300);
		return new Dimension((int) bounds.getMaxX() + MARGIN, (int) bounds.getMaxY() + MARGIN);
	}

	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setColor(getBackground());
		g2.fillRect(0, 0, getWidth(), getHeight());
		transform = new AffineTransform();
		Rectangle2D bounds = drawer.getBounds();
		if (fit && bounds != null) {
			// room for the labels and arrows around the states
			double x = bounds.getX() - MARGIN, y = bounds.getY() - MARGIN;
			double w = bounds.getWidth() + 2 * MARGIN, h = bounds.getHeight() + 2 * MARGIN;
			double scale = Math.min(getWidth() / w, getHeight() / h);
			transform.translate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
			transform.scale(scale, scale);
			transform.translate(-x, -y);
		}
		g2.transform(transform);
		drawer.drawAutomaton(g2);
		g2.dispose();
	}
}
