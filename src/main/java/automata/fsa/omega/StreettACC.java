package automata.fsa.omega;

import automata.State;

import java.util.List;

public class StreettACC extends ACC {

    /**
     * StreettACC---Store a Streett accepting condition.
     */
	public StreettACC(OmegaAutomaton a){
		super(a);
		type = STREETT;
	}
    
    /**
     * remove state from this accepting condition
     * @param State st
     * @return boolean, since it is Streett, always return false
     */
    public boolean removeState(State st){
    	// Always false, so no state is ever removed.
    	return false;
    }
    
    /**
     * Determine whether the given set of states is an accepting set.
     * @param List The states to check
     * @return boolean 
     */
    public boolean isAccept(List stateSet){
    	// Always false, for any set.
    	return false;
	}
}
