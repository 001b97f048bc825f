package automata.fsa.omega;

import automata.State;

import java.awt.Point;

/**
 * A state that also carries a GLB state and an index, both set together by setProductInfo.
 */
public class StateGLB2B extends State {
    private OmegaAutomaton omega=null;
    State GLBState = null;
    int indexK;
    
    /**
     * Construct a new state from a specified location, automaton, GLB state and index
     * @param int state ID
     * @param Point point of _state_pane_
     * @param OmegaAutomata automata that the new state belongs to
     * @param State the GLB state
     * @param int the index
     */
    public StateGLB2B(int id, Point point, OmegaAutomaton omega, State GLBstate, int index) {
        // Without setProductInfo the GLB state stays null and the index 0.
        this(id,point,omega);
        setProductInfo(GLBstate, index);
    }
    
    /**
     * Construct a new state from a specified location and automaton. 
     * @param int state ID
     * @param Point point of _state_pane_
     * @param OmegaAutomata automata that the new state belongs to
     */
	public StateGLB2B(int id, Point point, OmegaAutomaton omega) {
        super(id,point,omega);
        this.omega = omega;
    }

	public OmegaAutomaton getOmegaAutomaton(){
		return omega;
	}

	public void setProductInfo(State st, int index){		
		GLBState = st;
		indexK = index;
	}
	
	public State getGLBState(){
		return GLBState;
	}

	public int getIndex(){
		return indexK;
	}

}
