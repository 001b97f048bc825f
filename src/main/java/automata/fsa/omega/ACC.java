package automata.fsa.omega;

import automata.State;

import java.util.List;
import java.util.Vector;

/**
 * <code>class ACC</code> specifies an Acceptance Condition for a omega-Automaton
 *
 */

public abstract class ACC {
	/**
	 *	Types of acceptance condition
	 * typedef enum {BUCHI = 1, GLBUCHI=2, MULLER=3, RABIN=4, STREETT=5} Type;
	 */
	public static final short BUCHI = 1;
	public static final short GLBUCHI = 2;
	public static final short MULLER = 3;
	public static final short RABIN = 4;
	public static final short STREETT = 5;
	public static final short NOTYPE = 0;
	
	/**
	 * Current acceptance type of this automaton
	 */
	short type = NOTYPE;
	
	/**
	 * Relative automaton
	 */
	OmegaAutomaton aut = null;

	
	/**
	 * The acceptance condition, data structure: vector
	 */
	private Vector F = null;
	
	
	/**
	 * get current acceptance type of active buchi automaton
	 * @return short - 1: buchi, 2: Generalized buchi, 3:muller, 4:rabin, 5:streett
	 */
	public short getType(){
		return type;
	}
	
	/**
	 * get acceptance condition
	 * @return Vector
	 */
	public Vector getACC(){
		// The constructor and setACC never leave F null, so this exit is reached only if F was
		// otherwise left unset. The whole process ends here, not just the caller.
		if(F==null){
			System.out.println("ACC:getACC() @encounter null acc");
			System.exit(1);
		}
		
		return F;
	}
	
	/**
	 * determine if the state set is accept
	 * @param stateSet
	 * @return boolean
	 */
	public abstract boolean isAccept(List stateSet);

	
	/**
	 * determine if the state set has intersect 
	 * @param stateSet1
	 * @param stateSet2
	 * @return boolean
	 */
	protected boolean isIntersected(List stateSet1, List stateSet2){
		// Returns true on the first shared element, so an empty list on either side gives false.
		for(int i=0; i<stateSet2.size(); i++){
			if(stateSet1.contains(stateSet2.get(i)))
				return true;
		}
		
		return false;
	}
	
	
	/**
	 * set the acceptance condition
	 * @param acc
	 */
	public void setACC(Vector acc){
		// A null argument becomes an empty vector, which keeps the non-null rule that getACC
		// relies on.
		if(acc==null){
			F = new Vector();
		}
		else
			F = acc;
	}

	/**
	 * constructor
	 *
	 */
	ACC(OmegaAutomaton a){ 
		aut = a;
		F = new Vector();
	}
	
	/**
	 * remove a state to the automaton
	 * @param st
	 */
	public abstract boolean removeState(State st);
	
	/**
	 * get the active automaton
	 * @return OmegaAutomton
	 */
	public OmegaAutomaton getAutomaton(){
		return aut;
	}
	
	
	public Object clone(){
		ACC acc;
		try{
			// The concrete class needs a public constructor taking the automaton; if it has none,
			// the warning is printed and null is returned.
			acc = (ACC) getClass().getConstructor(new Class[] { OmegaAutomaton.class }).newInstance(new Object[] { aut });
		}catch (Throwable e){
			System.err.println("Warning: clone of ACC failed!");
			return null;
		}
		acc.type = type;
		acc.aut = aut;
		
		// Vector.clone is shallow: the states, or the per-set vectors in generalized conditions,
		// are shared with this object, and so is aut.
		acc.F = (Vector) F.clone();
		
		return acc;
	}
	
}
