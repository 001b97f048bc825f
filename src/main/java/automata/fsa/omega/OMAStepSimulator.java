package automata.fsa.omega;

import automata.Configuration;
import automata.State;
import automata.Transition;
import automata.fsa.FSAConfiguration;
import automata.fsa.FSAStepByStateSimulator;
import automata.fsa.FSATransition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Performs a single step of a given Omega non-deterministic finite automaton
 * (OMANFA) simulation. Accepts configurations of OMANFA and returns the next iteration of
 * allowed configurations; in other words, all configurations produced
 * by allowed transitions from each state in the given configuration.
 *
 */
public class OMAStepSimulator extends FSAStepByStateSimulator
{
	
	/**
	 * A reference of automaton in omegaautomaton type.
	 */
	protected OmegaAutomaton omega = null;
	
	/**
	 * Input syntax: each symbol sits in parentheses, with an optional repeated part in braces at
	 * the end, such as "(a)(b){(c)}".
	 */
	public static final String OMEGALEFT = "{";
	public static final String OMEGARIGHT = "}";
	public static final String ALPHABETLEFT = "(";
	public static final String ALPHABETRIGHT = ")";
	

	/**
	 * Constructor that merely invokes super.
	 *
	 * @param omega - Automaton that will provide the tranisitons on which
	 * step configurations are created.
	 */
	public OMAStepSimulator(OmegaAutomaton omega)
	{
		super(omega);
		this.omega = omega;
	}
	
	/**
	 * Given an input string, this returns possible initial configurations for
	 * the current automaton.
	 */
	public Configuration[] getInitialConfigurations(String input)
	{
		Vector inits = omega.getInitialStates();
		OMAConfiguration[] configs = new OMAConfiguration[inits.size()];
		for (int i = 0; i < inits.size(); i++)
		{
			// Each configuration starts with the whole input both as total and as unprocessed
			// input.
			configs[i] = new OMAConfiguration((State)inits.get(i), null, input, input);
		}
		return configs;
	}
	
	/**
	 * Acceptance is not determined here; always returns false.
	 *
	 * @return false
	 */
	public boolean isAccepted()
	{
		return false;
	}

	/**
	 * given the current configuration and the transition, compute the next
	 * configuration.
	 * @param curConfig current configuration
	 * @param tran the transition to be used for this step
	 * @return the successor configuration.
	 * 	Return null if the transtion can't be used for this step.
	 */
	protected OMAConfiguration NextConfiguration(OMAConfiguration curConfig, FSATransition tran)
	{
		String unprocessedInput = curConfig.getUnprocessedInput();
		String totalInput = curConfig.getInput();
		String transLabel = "";
		// Spaces are removed from the label before it is compared with the input symbol.
		StringTokenizer stk = new StringTokenizer(tran.getLabel(), " ");
	  	while (stk.hasMoreTokens())
	  	{
	  		transLabel += stk.nextToken();
	  	}

		//cut the first alphabet
		String[] type = unprocessedInput.split("\\" + ALPHABETLEFT, 2);
		if (type.length == 1 ) // there is something wrong with the unprocessedInput.
			return null;
		boolean inf = false;
		// A "{" before the symbol means it is the first symbol of the loop.
		if (type[0].equals(OMEGALEFT))
			inf = true;
		String[] nextInput = type[1].split("\\" + ALPHABETRIGHT, 2);
		if (nextInput.length == 1)
			return null;
		unprocessedInput = nextInput[1];
		
		if (nextInput[0].equals(transLabel) )		
		{
			boolean onceOmega = false;
			// A lone "}" means one loop pass is finished. That is only allowed inside the loop;
			// otherwise the finite input has ended and the path stops. The total input gets one
			// more unrolled pass and the loop starts over. For example, "(a){(b)}" becomes total
			// "(a)(b){(b)}" with "{(b)}" left.
			if (unprocessedInput.equals(OMEGARIGHT))
			{
				if (!curConfig.isInOmegaString() && !inf)
					return null;
				onceOmega = true;
				String[] regex = totalInput.split("\\" + OMEGALEFT, 2);
				
				String omegaPart = OMEGALEFT +  regex[1];
				
				totalInput = regex[0] +regex[1].substring(0, regex[1].length()-OMEGARIGHT.length())
					+ omegaPart;
				unprocessedInput = omegaPart;
			}
			OMAConfiguration nextConfig = new OMAConfiguration(tran.getToState(), curConfig, totalInput, unprocessedInput);
			if (inf)
				nextConfig.setInf();
			if (onceOmega)
				nextConfig.onceOmega = true;
			return nextConfig;
		}
		return null;
	}
	
	/**
	 * Takes an OMANFAConfiguration and returns
	 * all possible next configurations given by the automaton
	 *
	 * @param config A configuration for the current automaton OMANFA.
	 * @return A list of configurations to consider in the next step of the simulation
	 */
	public ArrayList stepConfiguration(Configuration config)
	{
		ArrayList list = new ArrayList();
		OMAConfiguration configuration = (OMAConfiguration)config;
		
		State currentState = configuration.getCurrentState();

		Transition[] transitions = myAutomaton.getTransitionsFromState(currentState);
		
		// One successor per transition whose label matches the next symbol; the others are
		// dropped.
		for(int k = 0; k < transitions.length; k++)
		{
			FSATransition transition = (FSATransition)transitions[k];
			OMAConfiguration omaconfig = NextConfiguration(configuration, transition);
			if (omaconfig != null)
			{
				list.add(omaconfig);
			}
		}
		return list;
	}
	
	/**
	 * parse the input into two part <i>non-omegastring</i> and <i>omegastring</i>
	 * @return an array with length two, the first one is non-omegastring and
	 *	the second is the omegastring. If the unprocessed input could not be
	 *	parsed, it returns null;
	 */
	public static String[][] parseInput(String input)
	{
		String[][] result = new String[2][];
		// Splits only at the first "{". With no brace the loop part is empty; a brace part not
		// ending in "}" makes the input malformed.
		String[] temp = input.split("\\" + OMEGALEFT, 2);
		result[0] = parseNonOmegaString(temp[0]);
		if (result[0] == null)
			return null;
		if (temp.length == 1)
		{
			result[1] = new String[0];
			return result;
		}
		if (!temp[1].endsWith(OMEGARIGHT) )
			return null;
		result[1] = parseNonOmegaString(
				temp[1].substring(0, temp[1].length() - OMEGARIGHT.length()));
		if (result[1] == null)
			return null;
		return result;
	}
	
	/**
	 * parse the single part (omega or non-omega) of Input and remove <i>ALPHABETLEFT</i>
	 * and <i>ALPHABETRIGHT</i> around each alphabet
	 *
	 * srcstring must be something like this: "(ab)(bc)(de)(fg)",
	 * the result will be: ["ab","bc","de","fg"]
	 * 
	 * @param input a simple string that only contains alphabet.
	 * @return the result or null if the input is malformed.
	 */
	public static String[] parseNonOmegaString(String input)
	{
		if (input.equals(""))
			return new String[0];
		
		String[] result = null;
		// Splitting on ")" drops trailing empty pieces. Each piece must start with "(", so "(a)x"
		// gives null.
		String[] alphabets = input.split("\\" + ALPHABETRIGHT, 0);
		result = new String[alphabets.length];
		for (int i = 0; i < result.length; i++)
		{
			if (!alphabets[i].startsWith(ALPHABETLEFT))
				return null;
			result[i] = alphabets[i].substring(ALPHABETLEFT.length());
		}
		return result;
	}

	/**
	 * Simulate the input on the current automaton
	 *
	 * @param input The input to be simulated on the current automaton
	 * @return true if the automaton accepts; false otherwise
	 */
	public boolean simulateInput(String input)
	{
		FSAConfiguration initialConfiguration;

		// reset the simulator
		myConfigurations.clear();

		// get the initial configurations
		Configuration[] initialConfigs = getInitialConfigurations(input);

		for (int k = 0; k < initialConfigs.length; k++)
		{
			initialConfiguration = (FSAConfiguration)initialConfigs[k];
			myConfigurations.add(initialConfiguration);
		}

		// Every configuration is stepped in lock-step and replaced by its successors. The loop
		// ends when a configuration closes an accepting cycle or no configuration has a successor;
		// one that closes a rejecting cycle is not stepped further.
		while (!myConfigurations.isEmpty())
		{
			if (isAccepted())
				return true;

			// execute one step in parallel mode
			ArrayList configurationsToAdd = new ArrayList();
			Iterator it = myConfigurations.iterator();

			while (it.hasNext())
			{
				OMAConfiguration configuration = (OMAConfiguration)it.next();
				if (configuration.isAccept())
					return true;

				// get configuration at the next step for this configuration
				ArrayList configsToAdd = stepConfiguration(configuration);

				// if this configuration can derive new configurations add these
				if (!configuration.isReject())
					configurationsToAdd.addAll(configsToAdd);

				// remove the configuration we stepped on
				it.remove();
			}

			// return the next set of configurations possible
			myConfigurations.addAll(configurationsToAdd);
		}

		return false;
	}

}
