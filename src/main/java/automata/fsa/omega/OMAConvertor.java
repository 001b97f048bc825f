package automata.fsa.omega;

import automata.State;
import automata.Transition;
import automata.fsa.FSATransition;
import automata.graph.GEMLayout;

import gui.ProgressBar;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public class OMAConvertor
{
	
	/**
	 * Converts the given Generalized Buchi Automaton into a Buchi Automaton
	 * and copies the result into the given automaton, if <i>isSelf</i> is set.
	 */
	public static void GLBuchi2Buchi(OmegaAutomaton omega, boolean isSelf)
	{
		// Nothing happens unless isSelf is set; the converted automaton then replaces the contents
		// of omega.
		if (isSelf)
		{
			OmegaAutomaton buchi = GLBuchi2Buchi(omega);
			omega.copy(buchi);
		}
	}
	
	/**
	 * Converts the given Generalized Buchi Automaton into a Buchi Automaton.
	 * If the given automaton is not a Generalized Buchi automaton,
	 * it returns null.
	 *
	 * @return A <code> OmegaAutomaton </code> object which represents Buchi
	 *		   Automaton equivalent to the original one.
	 */
	public static OmegaAutomaton GLBuchi2Buchi(OmegaAutomaton omega)
	{
		if (omega.getACCType() != ACC.GLBUCHI)
		{
			System.out.println("GLBuchi2Buchi()," +
						"This automaton is not Generalized Buchi");
			return null;
		}
		
		//Get info from original automaton
		Vector F = omega.getACC();
		if (F == null)
			F = new Vector();
		// With no acceptance sets, the result is a clone of the original whose Buchi acceptance
		// set is null.
		if (F.size() == 0)
		{			
			OmegaAutomaton empty = (OmegaAutomaton)omega.clone();
			empty.setACC(ACC.BUCHI, null);
			return empty;
		}
		OmegaAutomaton buchi = new OmegaAutomaton();
		
		int i;
		
		// record[j] maps an original state ID to its copy with index j, so each (state, index)
		// pair is created only once.
		HashMap[] record = new HashMap[F.size()];
		for (i = 0; i < record.length; i++)
			record[i] = new HashMap();
		//the ArrayList is used like a queue, but not a stack
		ArrayList queue = new ArrayList();
		StateGLB2B bst;
		State glbs;
		Vector Fj;
		int index;
		
		//add the init States into the queue
		Vector initialStates = omega.getInitialStates();
		for (i=0; i< initialStates.size(); i++)
		{
			State sti = (State)initialStates.get(i);
			StateGLB2B stb = buchi.createStateGLB2B(sti, 0);
			record[0].put(new Integer(sti.getID()), stb);
			queue.add(stb);
			buchi.addInitialState(stb);
		}
		while (!queue.isEmpty())
		{
			// Removing from the front makes this a breadth-first exploration.
			bst = (StateGLB2B)queue.remove(0);
			glbs = bst.getGLBState();
			index = bst.getIndex();
			Fj = (Vector)F.get(index);
				
			//deal with it's index
			if (Fj.contains(glbs))
				index = (index+1)%F.size();
			Transition[] trans = omega.getTransitionsFromState(glbs);
			for (i=0; i<trans.length; i++)
			{
				State toState = trans[i].getToState();
				String alphabet = trans[i].getDescription();
				//see whether there is an toBST that exits or not
				StateGLB2B toBst = (StateGLB2B)(record[index].get(new Integer(toState.getID())));
				if (toBst == null)
				{
					toBst = buchi.createStateGLB2B(toState, index);
					record[index].put(new Integer(toState.getID()), toBst);
					queue.add(toBst);
				}
				Transition trani = new FSATransition(bst,toBst,alphabet);
				buchi.addTransition(trani);
			}
		}
			
		Vector BuchiF = new Vector();
	
		Vector F0 = (Vector) F.get(0);
		State[] bsts = buchi.getStates();
		// Only index-0 copies of states in F0 accept. Returning to them infinitely often means
		// every set was passed through in turn.
		for (i = 0; i < bsts.length; i++)
		{
			StateGLB2B b = (StateGLB2B)bsts[i];
			if (b.getIndex() == 0 && F0.contains(b.getGLBState()))
				BuchiF.add(b);
		}
		
		buchi.setACC(ACC.BUCHI, BuchiF);
		
		buchi.setDescription(omega.getDescription());
		GEMLayout.layout(buchi);
		return buchi;
	}


	/**
	 * Convert the given Neverness-Buchi Automaton into a Deterministic Rabin Automaton
	 * using the Safra's construction.
	 *
	 * @return A <code> OmegaAutomaton </code> object which is the equivalent Streett automaton
	 * of the original one
	 */
		public static OmegaAutomaton NB2DR(OmegaAutomaton buchi){
		SafraTree st = new SafraTree(buchi);
		System.out.println("Thg Rabin automaton will later be interpreted as a " + "Streett automaton.");
		return st.getTheEquivalentRabinAutomaton();
}
	public static OmegaAutomaton NB2DR(OmegaAutomaton buchi, ArrayList alphabeta){
			SafraTree st = new SafraTree(buchi, alphabeta);
			System.out.println("Thg Rabin automaton will later be interpreted as a " + "Streett automaton.");
			return st.getTheEquivalentRabinAutomaton();
	}
	/**
	 * Converts the given Streett Automaton into a Neverness-Buchi Automaton. 
	 *
	 * @return A <code> OmegaAutomaton </code> object which represents a Neverness-Buchi
	 *		   Automaton equivalent to the original one.
	 */
	public static OmegaAutomaton NS2NB(OmegaAutomaton streett)
	{
		return NS2NB(streett, null);	
	}
	
	/**
	 * Working data shared by NS2NB and its helpers. Each run resets streettState and ACCNum and
	 * empties the stack.
	 */
	static Stack unprocessedStates = new Stack();
	static int ACCNum;
	static State[] streettState;

	/**
	 * Converts the given Streett Automaton into a Neverness-Buchi Automaton.
	 *
	 * @return Converted NB Automaton
	 */
	
	public static OmegaAutomaton NS2NB(OmegaAutomaton streett, ProgressBar pb)
	{
		if (pb != null)
		{
			pb.start();
		}
		Hashtable ht = new Hashtable();
		int i, j, k;
		streettState = streett.getStates();
		State from;
		Transition[] trans;
		Transition tran;
		Vector transToBeAdded = new Vector();
		Vector transToBeRemoved = new Vector();
		int[] To;
		String From;
		String To2;
		String Label;
		boolean changed;

		Transition[] streettTrans = streett.getTransitions();
		System.out
				.println("Transforms the streett automaton back to a Buchi automaton");
		OmegaAutomaton buchi = new OmegaAutomaton();
		
		Vector fSet = new Vector();
		buchi.setACC(ACC.BUCHI, fSet);
		//create Buchi automaton
		
		State[] buchiState = new State[(int) (streettState.length * (1 + Math
				.pow(4, streett.getACC().size())))];
		
		// This is the number of values each of the E and F bitmasks can take, one bit per pair.
		ACCNum = (int) Math.pow(2, streett.getACC().size());

		for (i = 0; i < streettState.length; i++)
		{
			buchiState[i] = buchi.createState(new Point(10, 50));
			buchiState[i].setLabel(streettState[i].getName() + ", "
					+ streettState[i].getLabel());
			ht.put(streettState[i].getName(), buchiState[i]);
			// Original states are copied first and keyed by name, keeping initial states initial.
			if (streett.getInitialStates().contains(streettState[i]))
				buchi.setInitialState(buchiState[i]);
		}
		
		for (i = 0; i < streettTrans.length; i++)
		{
			From = streettTrans[i].getFromState().getName();
			To2 = streettTrans[i].getToState().getName();
			Label = ((FSATransition) streettTrans[i]).getLabel();
			tran = new FSATransition(((State) ht.get(From)),
					((State) ht.get(To2)), Label);
			buchi.addTransition(tran);
		}

		for (i = 0; i < streettState.length; i++)
		{
			// Each copy gets a λ edge into its product state with both masks cleared.
			tran = new FSATransition(((State) ht.get(streettState[i].getName())), getState(buchiState, buchi, ht, i, 0, 0), "\u03BB");
			buchi.addTransition(tran);
			int[] state = new int[3];
			state[0] = i;
			state[1] = 0;
			state[2] = 0;
			unprocessedStates.push(state);
		}
		
		 while (!unprocessedStates.empty())
		 {
			 // Entries are (state index, E mask, F mask); the index is a position in streettState.
			 i = ((int[]) unprocessedStates.peek())[0];
			 j = ((int[]) unprocessedStates.peek())[1];
			 k = ((int[]) unprocessedStates.pop())[2];
			 //pop a state from the stack, and commpute all the next states of this state
			 from = streettState[i];
			 trans = streett.getTransitionsFromState(from);
			 // Uncovered states follow every transition with updated masks. Covered states get a λ
			 // edge that clears E and keeps F.
			 if (covered(j, k) != true) {
			 for (int l = 0; l < trans.length; l++)
			 {
				 To = nextState(streett.getACC(), trans[l].getToState(), j, k);
				 Label = ((FSATransition) trans[l]).getLabel();
				 tran = new FSATransition(getState(buchiState, buchi, ht, i, j, k), getState(buchiState, buchi, ht, To[0], To[1], To[2]), Label);
				 buchi.addTransition(tran);
			 }
			 }
			 else
			 {
				 //if the acc set is covered, add a lamda transaction to the b state
				 //E = 0, F not change
				 tran = new FSATransition(getState(buchiState, buchi, ht, i, j, k), getState(buchiState, buchi, ht, i, 0, k), "\u03BB");
				 buchi.addTransition(tran);
			 }
		 } 
		 
		 // This removes λ edges. Each one is replaced by edges from its source to the targets of
		 // its target's edges. Passes repeat until one finds no λ.
		 changed = true;
		 while (changed){
		 	changed = false;
		 trans = buchi.getTransitions();	 
		 for (int l = 0; l < trans.length; l++){
		 	if (((FSATransition) trans[l]).getAlphabet().matches("\u03BB")){
		 		changed = true;
		 		State fromState = trans[l].getFromState();
		 		Transition[] toTrans = buchi.getTransitionsFromState(trans[l].getToState());
		 		for (j = 0; j < toTrans.length; j++){
		 		
		 			State toState = toTrans[j].getToState();
			 		Label = ((FSATransition) toTrans[j]).getLabel();
			 		tran = new FSATransition(fromState, toState, Label);
			 		transToBeAdded.add(tran);
		 		}
			 	transToBeRemoved.add(trans[l]);
		 	}
		 	
		 }
		 	for (int s = 0; s < transToBeRemoved.size(); s++){
		 		buchi.removeTransition(((Transition) transToBeRemoved.get(s)));
		 	}
 		
		 	for (int t = 0; t < transToBeAdded.size(); t++){
		 		buchi.addTransition(((Transition) transToBeAdded.get(t)));
		 	}
		 	
		 	transToBeAdded.clear();
		 	transToBeRemoved.clear();
		 }
		
		 // Cleanup runs after λ removal so that states reached only through λ edges are dropped.
		 // The states are then renumbered and λ is removed from the alphabet.
		 StateReducer.removeUnReachable(buchi);
			 	
		 StateReducer.removeDead(buchi);
		 buchi.statesReorder();
		 if (pb != null)
		 {
			 pb.close();
		 }
		 buchi.contractAlphabetSet("\u03BB");
		 return buchi;
	}
	
	private static State getState(State[] buchiState, OmegaAutomaton buchi, Hashtable ht, int i, int j, int k){
	
		//if the state has been added before, no need to add again
		if (ht.get(streettState[i].getName() + ":" + j + ":" + k) != null){
				return (State) ht.get(streettState[i].getName() + ":" + j + ":" + k);
			}
		
		buchiState[i*(ACCNum *j + k)] = buchi.createState(new Point(10, 50));
		buchiState[i*(ACCNum*j + k)].setLabel(streettState[i].getName() + ", E:" + Integer.toBinaryString(j)+", F:"+ Integer.toBinaryString(k));
		ht.put(streettState[i].getName() + ":" + j + ":" + k, buchiState[i*(ACCNum *j + k)]);
		// A state accepts when its masks are covered or both are zero.
		if (covered(j, k) || (j == 0) && (k == 0)){
			buchi.getACC().add(buchiState[i*(ACCNum*j + k)]);
		}
		int[] state = new int[3];
		state[0] = i;
		state[1] = j;
		state[2] = k;
		// Newly created states are queued so the main loop expands them.
		unprocessedStates.add(state);
		return buchiState[i*(ACCNum*j + k)];
	}
	 
	
	private static int[] nextState(Vector acc, State toState, int i, int j)
	{
		//generate the next state for E and F. And the next state number
		int[] next = new int[3];
		int nextState;
		nextState = Arrays.asList(streettState).indexOf(toState);
		// For each pair k, sets bit k of the E mask if the target is in E_k, and bit k of the F
		// mask if it is in F_k. Bits already set are left alone. For example, E=1 and the target
		// in E_1 gives E=3.
		for (int k = 0; k < acc.size(); k++)
		{
			Vector E = ((Pair) acc.get(k)).E;
			Vector F = ((Pair) acc.get(k)).F;
			if (E.contains(toState))
			{
				//set the k bit to one in E.binaryNumber
				if (Integer.toBinaryString(i).length() < k + 1)
				{
					i += Math.pow(2, k);
				}
				else
				{
					if (Integer.toBinaryString(i).charAt(
							Integer.toBinaryString(i).length() - 1 - k) == '0')
					{
						i += Math.pow(2, k);
					}
				}
			}
			
			if (F.contains(toState))
			{
				//set the k bit to one in F.binaryNumber
				if (Integer.toBinaryString(j).length() < k + 1)
				{
					j += Math.pow(2, k);
				}
				else
				{
					if (Integer.toBinaryString(j).charAt(
							Integer.toBinaryString(j).length() - 1 - k) == '0')
					{
						j += Math.pow(2, k);
					}
				}
			}
		}
		next[0] = nextState;
		next[1] = i;
		next[2] = j;
		return next;
	}

	/**
	 * True when every bit set in F is also set in E. For example, E=3 and F=1 give true; E=1 and
	 * F=2 give false because F has more binary digits; E=1 and F=0 give true.
	 */
	private static boolean covered(int E, int F)
	{
		 //evaluate weather any of the bit 1 in F is 0 in E
		if (F == 0 && E == 0){
			return false;
		}
		boolean covered = true;
		String EString = Integer.toBinaryString(E);
		String FString = Integer.toBinaryString(F);
		if (FString.length() <= EString.length()){
		for (int i = 0; i < FString.length(); i++){
			if ((FString.charAt(FString.length() - 1 - i) == '1') && 
					(EString.charAt(EString.length() - 1 - i) == '0')){
				covered = false;
			}
		}
		return covered;
		}
		return false;
	}

		}
