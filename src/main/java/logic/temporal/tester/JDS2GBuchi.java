/*
 * Translates an FDS into a generalized Büchi OmegaAutomaton. The constructor copies the FDS's
 * states, initial states and final-state sets, then buildAutomaton makes one automaton state per
 * FDS state ID plus a fresh initial state. setACC then looks those states up by ID to install the
 * acceptance sets, so it must run after buildAutomaton. Callers read the result through
 * getOmegaAutomaton once the constructor returns.
 */
package logic.temporal.tester;

import automata.State;
import automata.Transition;
import automata.fsa.FSATransition;
import automata.fsa.omega.ACC;
import automata.fsa.omega.OmegaAutomaton;

import java.awt.Point;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class JDS2GBuchi {
    private FDS       jds;
    private Set       initJDSStates;
    private Set       jdsStates = new HashSet();
    private Set       jdsTransitions = new HashSet();
    private Set       transitions = new HashSet();
    /**
     * A set of sets of FDSState; setOfStatesToVector casts each inner set to HashSet, so inner
     * sets of another Set type would fail there.
     */
    private Set       jdsFinalStateSet = new HashSet();
    private OmegaAutomaton omega;
    
    public JDS2GBuchi(FDS jds) {
        this.jds = jds;
        this.initJDSStates = jds.getInitialStates();        
        this.jdsStates = jds.getStates();
        this.jdsTransitions = jds.getTransitions();
        this.jdsFinalStateSet = jds.getFinalStateSet();
        this.omega = new OmegaAutomaton();
        initialize();
    }
    
    /**
     * buildAutomaton must come first because setACC finds states by the IDs it assigns; the
     * println calls only trace the initial states to standard output.
     */
    private void initialize() {        
        buildAutomaton();
        setACC();        
        System.out.println("InitialStates after set ACC:" + omega.getInitialStates().toString());
    }

    public OmegaAutomaton getOmegaAutomaton() {
        return omega;
    }
    
    /**
     * Scans every ordered pair of FDS states, including a state with itself, and asks the FDS for
     * a transition between them, so n states cost n*n lookups.
     */
    private void buildAutomaton() {
        Object[] states = jdsStates.toArray();        
        for (int i = 0; i < states.length; i++) {
            FDSState fdsFromState = ((FDSState)states[i]);            
            automata.State fromState;
            // Looks a state up by ID before creating it, because each FDS state is met both as a
            // source and as a target; this keeps exactly one automaton state per FDS ID.
            if (omega.getStateWithID(fdsFromState.getID()) != null) {
                fromState = omega.getStateWithID(fdsFromState.getID());
            } else {
                fromState = omega.createState(new Point(), fdsFromState.getID());
                fromState.setLabel(fdsFromState.getLabel());
            }
            
            for (int j = 0; j < states.length; j++) {
                FDSState fdsToState = ((FDSState)states[j]);
                
                automata.State toState;                
                if (omega.getStateWithID(fdsToState.getID()) != null) {
                    toState = omega.getStateWithID(fdsToState.getID());
                } else {
                    toState = omega.createState(new Point(), fdsToState.getID());
                    toState.setLabel(fdsToState.getLabel());
                }
                
                if ( jds.getTransitionFromStateToState(fdsFromState,fdsToState) != null ) {
                    // The edge label is derived from the target state, so taking an edge means
                    // reading the complete label of the state being entered.
                    String label = jds.generateCompleteLabel(fdsToState);
                    Transition t = new FSATransition(fromState, toState, label);
                    omega.addTransition(t);
                }
            }
        }
        
        // Created without an FDS ID, this state becomes the single initial state; it gets one edge
        // to each FDS initial state, labelled like any other edge into that state.
        State initState = omega.createState(new Point());
        omega.setInitialState(initState);
        Iterator iterator = initJDSStates.iterator();
        while (iterator.hasNext()) {
            FDSState fState = (FDSState)iterator.next();
            State toState = omega.getStateWithID(fState.getID());
            String label = jds.generateCompleteLabel(fState);
            Transition transition = new FSATransition(initState,toState,label);
            omega.addTransition(transition);
        } 
        System.out.println("InitialStates in buildAutomaton():" + omega.getInitialStates().toString());
    }
    
    /**
     * Maps each inner set of FDSStates to a Vector of the automaton states with the same IDs,
     * giving the Vector-of-Vectors form that setACC passes to OmegaAutomaton.setACC.
     */
    private Vector setOfStatesToVector(Set set) {
        Iterator it = set.iterator();
        Vector vector = new Vector();
        while (it.hasNext()) {
            Set innerSet = (HashSet)it.next();
            Iterator innerIt = innerSet.iterator();
            Vector innerVector = new Vector();
            while (innerIt.hasNext()) {               
                automata.State state = omega.getStateWithID(((FDSState)innerIt.next()).getID());
                innerVector.add(state);
            }
            vector.add(innerVector);
        }                                 
        return vector;
    }
    
    private void setACC() {
        Vector v = setOfStatesToVector(jdsFinalStateSet);        
        // With no final-state sets, one acceptance set holding every automaton state is used, the
        // fresh initial state included; for 3 FDS states that is one set of 4 states, which every
        // infinite run visits.
        if (v.isEmpty()) {
            Vector innerV = new Vector();
            automata.State[] states = omega.getStates();
            for (int i = 0; i < states.length; i++ ) {
                innerV.add(states[i]);
            }
            v.add(innerV);
        }        
        omega.setACC(ACC.GLBUCHI, v);                       
    }
}
