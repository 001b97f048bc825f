/*
 * Turns an omega automaton into the text of a Promela never claim, built from the automaton's
 * states, its initial state, its transitions and its acceptance vector. B2PTransform concatenates
 * four sections in order: a head that opens the claim at the initial state, that state's outgoing
 * branches, one labelled block per remaining state, and a closing brace. Each branch is a guard
 * built from the transition description, followed by a goto to the target state's label. The
 * fields transitions, state, finalStates and initialState are scratch space overwritten by the
 * helpers.
 */
package automata.fsa.omega;

import automata.State;
import automata.Transition;

import java.io.IOException;
import java.util.Vector;

/**
 * Buchi automaton to promela never claim.
 * 
 */


public class Buchi2Promela {
	
	private OmegaAutomaton omega;
	
	private Transition[] transitions;

	private Vector finalStates;
	
	private State initialState;
		
	private State state;
	
	private String promelaResult = new String();
	
	private State[] states;
	
	
	/**
	 * The states array read here is the only source of states for the body section.
	 */
	public Buchi2Promela(OmegaAutomaton omega) {
		this.omega = omega;
		states = omega.getStates();				
	}

	/**
	 * promelaResult is a field and is never reset, so a second call appends a second copy of the
	 * claim to the first.
	 */
	public String B2PTransform() throws IOException {
		promelaResult += makeHeadString();
		promelaResult += makeInitialString();
		promelaResult += makeBodyString();		
		promelaResult += makeTailString();
		
		return promelaResult;
	}
	


	private String makeTailString() {
		return "}";
	}



	/**
	 * The branches written here continue the "if" that makeHeadString opened, and this method
	 * closes it with "fi;".
	 */
	private String makeInitialString() {
		String initialString = new String();		
	
		transitions = omega.getTransitionsFromState(omega.getInitialState());
		for (int i = 0; i < transitions.length; i++) {
			initialString += "        ";
			initialString += ":: ";
			initialString += makeTransitionLabel(transitions[i].getDescription(), new String());
			initialString += " -> goto ";
			// The target label follows the same rule everywhere: the initial state is written as
			// name plus "_init", an accepting state as "accept_" plus name, and any other state as
			// its bare name.
			if (isInitialState(transitions[i].getToState())) {
				initialString += transitions[i].getToState().getName() + "_init";
			}
			else if (isFinalState(transitions[i].getToState())) {
				initialString += "accept_" + transitions[i].getToState().getName();
			}
			else {
				initialString += transitions[i].getToState().getName();
			}
			initialString += "\n";						
		}
		initialString += "        ";
		initialString += "fi;\n";
		return initialString;
	}

	private String makeBodyString() {
		String bodyString = new String();
		
		
		// This first pass emits only the states that are neither initial nor accepting, because
		// the initial state was already written by the head and initial sections.
		for (int i = 0; i < states.length; i++) {
			state = states[i];			
			if (!isInitialState(state) && !isFinalState(state)) {
				bodyString += state.getName() + ":" + "\n";
				transitions = omega.getTransitionsFromState(state);
				bodyString += "        ";
				bodyString += "if\n";
				for (int j = 0; j < transitions.length; j++) {
					bodyString += "        ";
					bodyString += ":: ";
					bodyString += makeTransitionLabel(transitions[j].getDescription(), new String());
					bodyString += " -> goto ";
					if (isInitialState(transitions[j].getToState())) {
						bodyString += transitions[j].getToState().getName() + "_init";
					}
					else if (isFinalState(transitions[j].getToState())) {
						bodyString += "accept_" + transitions[j].getToState().getName();
					}
					else {
						bodyString += transitions[j].getToState().getName();
					}
					bodyString += "\n";					
				}
				bodyString += "        ";
				bodyString += "fi;";
				bodyString += "\n";

			}
			
		}

		// This second pass emits the accepting states under an "accept_" prefix, which Promela
		// treats as an acceptance label.
		for (int i = 0; i < states.length; i++) {
			state = states[i];
			if (isFinalState(state) && !isInitialState(state)) {
				bodyString += "accept_" + state.getName() + ":" + "\n";
				transitions = omega.getTransitionsFromState(state);
				bodyString += "        ";
				bodyString += "if\n";
				for (int j = 0; j < transitions.length; j++) {
					bodyString += "        ";
					bodyString += ":: ";
					bodyString += makeTransitionLabel(transitions[j].getDescription(), new String());
					bodyString += " -> goto ";
					if (isInitialState(transitions[j].getToState())) {
						bodyString += transitions[j].getToState().getName() + "_init";
					}
					else if (isFinalState(transitions[j].getToState())) {
						bodyString += "accept_" + transitions[j].getToState().getName();
					}
					else {
						bodyString += transitions[j].getToState().getName();
					}
					bodyString += "\n";					
				}
				bodyString += "        ";
				bodyString += "fi;";
				bodyString += "\n";
			}
		}
		
		return bodyString;
	}

	/**
	 * Reads the description one character at a time. For example, "a~b" builds "(a) && !(b) && ",
	 * then the trailing " && " is cut and the result is wrapped, giving "((a) && !(b))".
	 */
	private String makeTransitionLabel(String label, String result) {
		if (label.equals("")) {
			result = result.substring(0, result.length() - 4);
			String temp = new String();
			temp += "(";
			temp += result;
			temp += ")";
			result = temp;
			return result;
			
		}
		else if (label.charAt(0) == '~') {
			result += "!(";
			result += label.charAt(1);
			result += ") && ";
			label = label.substring(2);			
		}
		else if (label.charAt(0) == ' '){
			label = label.substring(1);
		}
		else {
			result += "(";
			result += label.charAt(0);
			result += ")";
			result += " && ";
			label = label.substring(1);			
		}
		
		return makeTransitionLabel(label, result);
		
	}

	private String makeHeadString() {
		String head = new String();
		
		head += "never {\n";
		// An accepting initial state gets two labels on the same location, "accept_init" followed
		// by name plus "_init".
		if (!isFinalState(omega.getInitialState())) {
			head += omega.getInitialState().getName() + "_init" + ":\n";			
		}
		else {
			head += "accept_init:\n";
			head += omega.getInitialState().getName() + "_init" + ":\n";
		}
			
			
		head += "        ";
		head += "if\n";
		return head;
	}

	private boolean isInitialState(State state) {
		initialState = omega.getInitialState();
		boolean answer = false;

		if (state.equals(initialState)) {
			answer = true;
		}
		return answer;
	}

	/**
	 * Checks whether the state equals any entry of the acceptance vector, so it treats that vector
	 * as a flat list of states.
	 */
	private boolean isFinalState(State state) {
		finalStates = omega.getACC();
		boolean answer = false;
		
		for (int i = 0; i < finalStates.size(); i++) {
			if (state.equals(finalStates.get(i))) {
				answer = true;
			}
		}
		return answer;
	}

	
	
}
