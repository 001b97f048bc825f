package automata;

import java.io.Serializable;

/**
 * A transition from one state to another.
 *
 */
public abstract class Transition implements Serializable {
	private static final long serialVersionUID = 1L;

	protected State from;

	protected State to;

	public Transition(State from, State to) {
		this.from = from;
		this.to = to;
	}

	public State getFromState() {
		return from;
	}

	public State getToState() {
		return to;
	}

	/**
	 * the text shown on this transition
	 * @return String
	 */
	public abstract String getDescription();

	/**
	 * a transition like this one between two other states
	 * @param from the new from state
	 * @param to the new to state
	 * @return Transition
	 */
	public abstract Transition copy(State from, State to);

	public String toString() {
		return from + " -> " + to + ": " + getDescription();
	}
}
