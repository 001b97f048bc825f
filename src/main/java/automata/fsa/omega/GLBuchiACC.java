package automata.fsa.omega;

import automata.State;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * <code>class GLBuchiACC</code> specifies acceptance condition for Generalized Buchi-Automaton
 *
 */
public class GLBuchiACC extends ACC {

	// testing results fields
	public static Object EMPTY = new Object();
	
	public static Object NONGLBUCHI = new Object();
	
	/**
	 * constructor
	 *
	 */
	public GLBuchiACC(OmegaAutomaton a){
		super(a);
		type = GLBUCHI;
	}
	
	/**
	 * determine if the stateSet is accepted by the automaton
	 */
	public boolean isAccept(List stateSet){
		// Here F is a vector of state lists, one per acceptance set. The state set is accepted
		// only when it meets every set, and no sets at all means rejection.
		List F = getACC();

		if(F.size() == 0)
			return false;

		for(int i = 0; i < F.size(); i++){
				if(!isIntersected((List)F.get(i), stateSet))
					return false;
		}

		return true;
	}
	
	/**
	 * add a state to the automaton
	 * @param st
	 * @param index1
	 * @param index2
	 */
	public void addState(State st, Object index1, Object index2){
	}


	/**
	 * remove a state to the automaton
	 * @param st
	 */
	public boolean removeState(State st){
		boolean succ = false;
		Vector F = getACC();
		// The state is removed from every set, and the result is true if any set held it.
		for(int i=0; i<F.size(); i++){
			Vector Fi = (Vector)F.get(i);
			if(Fi.remove(st)) succ = true;
		}
		return succ;
	}

	
	/**
	 * determine if omega is empty of Generalized Buchi automaton
	 * @return Object : EMPTY(NONGLBUCHI) or set of input will be accepted by omega
	 */
	public static Object isEmpty(OmegaAutomaton omega){
		if(omega.getACCType()!=GLBUCHI){
			return NONGLBUCHI;
		}

		Object result = EMPTY;
		 
		// Emptiness is decided on the converted Buchi automaton. Its lasso states are StateGLB2B,
		// so each one is mapped back to its generalized-Buchi state.
		OmegaAutomaton buchi = OMAConvertor.GLBuchi2Buchi(omega);
		Object check = BuchiACC.isEmpty(buchi);
		if(check!=BuchiACC.EMPTY){
			ArrayList path = (ArrayList)check;
			ArrayList tmpPath = new ArrayList();
			for(int i=0; i<path.size(); i++){
				StateGLB2B bst = (StateGLB2B)path.get(i);
				tmpPath.add(bst.getGLBState());
			}
			
			result = tmpPath;
		}
		
		return result;
	}
}
