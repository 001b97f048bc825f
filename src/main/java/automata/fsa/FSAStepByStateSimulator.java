package automata.fsa;

import automata.Automaton;
import automata.Configuration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Simulates an automaton on an input one state step at a time. The
 * configurations of the current step are kept in <code>myConfigurations</code>.
 *
 */
public abstract class FSAStepByStateSimulator {
	/** the automaton simulated */
	protected Automaton myAutomaton;

	/** the configurations of the current step */
	protected Collection myConfigurations = new ArrayList();

	public FSAStepByStateSimulator(Automaton automaton) {
		myAutomaton = automaton;
	}

	/**
	 * the configurations the simulation on the input starts in
	 * @param input
	 * @return Configuration[]
	 */
	public abstract Configuration[] getInitialConfigurations(String input);

	/**
	 * the configurations one step after the configuration
	 * @param config
	 * @return ArrayList
	 */
	public abstract ArrayList stepConfiguration(Configuration config);

	/**
	 * whether a current configuration accepts
	 * @return boolean
	 */
	public abstract boolean isAccepted();

	/**
	 * run the whole input
	 * @param input
	 * @return true if the automaton accepts
	 */
	public abstract boolean simulateInput(String input);
}
