package automata;

import config.configuration;

import java.awt.Point;
import java.io.Serializable;

/**
 * A state of an automaton: an ID that is unique in its automaton, a position
 * in the drawing and a label.
 *
 */
public class State implements Serializable {
	private static final long serialVersionUID = 1L;

	/** the unique ID of this state in its automaton */
	private int id;

	/** the position of this state in the drawing, may be null */
	private Point point;

	/** the automaton this state belongs to, may be null */
	Automaton automaton;

	/** the label shown beside the state */
	private String label = null;

	/**
	 * The standard constructor.
	 * @param id the unique integral identifier of this state
	 * @param point the position of the state, may be null
	 * @param automaton the Automaton to which the state belongs, may be null
	 */
	public State(int id, Point point, Automaton automaton) {
		this.id = id;
		this.point = point;
		this.automaton = automaton;
	}

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	/**
	 * The name of a state is the configured state letter followed by its ID.
	 * @return String
	 */
	public String getName() {
		return configuration.stateNameInitial + id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		setLabel(label, true);
	}

	/**
	 * set the label of this state
	 * @param label the new label
	 * @param notify whether the automaton tells its listeners of the change
	 */
	public void setLabel(String label, boolean notify) {
		this.label = label;
		if (notify && automaton != null)
			automaton.distributeChange();
	}

	public Point getPoint() {
		return point;
	}

	public void setPoint(Point point) {
		this.point = point;
		if (automaton != null)
			automaton.distributeChange();
	}

	public Automaton getAutomaton() {
		return automaton;
	}

	public String toString() {
		return getName();
	}
}
