package automata;

/**
 * A configuration of a simulation: the current state and the configuration
 * that came before it.
 *
 */
public class Configuration {
	private State myCurrentState;

	private Configuration myParent;

	public Configuration(State state, Configuration parent) {
		myCurrentState = state;
		myParent = parent;
	}

	public State getCurrentState() {
		return myCurrentState;
	}

	public Configuration getParent() {
		return myParent;
	}

	public String toString() {
		return myCurrentState.getName();
	}
}
