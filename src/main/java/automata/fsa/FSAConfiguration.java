package automata.fsa;

import automata.Configuration;
import automata.State;

/**
 * A configuration of a finite automaton: the current state, the whole input
 * and the input still to be read.
 *
 */
public class FSAConfiguration extends Configuration {
	/** the whole input */
	protected String myInput;

	/** the input still to be read */
	protected String myUnprocessedInput;

	public FSAConfiguration(State state, FSAConfiguration parent, String input, String unprocessedInput) {
		super(state, parent);
		myInput = input;
		myUnprocessedInput = unprocessedInput;
	}

	public String getInput() {
		return myInput;
	}

	public String getUnprocessedInput() {
		return myUnprocessedInput;
	}
}
