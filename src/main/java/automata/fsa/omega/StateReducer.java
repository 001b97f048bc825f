package automata.fsa.omega;

import automata.Automaton;
import automata.State;
import automata.Transition;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Methods in this class are for reducing the number
 * of the states of OmegaAutomaton.
 */
public class StateReducer {
	
	/**
	 * Find all states that are unreachable from the initial states,
	 * and remove them.
	 * 
	 * Algorithm:
	 *   1) Put all initial states into a queue.
	 *   2) For each state in the queue, if the state
	 *      exists in the hashtable, remove it from the
	 *      hashtable and find all its out-going transition
	 *      destination states and put them into the queue.
	 */
    public static void removeUnReachable(Automaton omega)
    {
    	State[] states = omega.getStates();
		// Keyed by ID; a removed key marks a visited state, and the states left at the end are
		// unreachable.
		HashMap hash = new HashMap();
		for ( int i=0 ; i < states.length ; i++ )
			hash.put(new Integer(states[i].getID()), states[i]);
		
		ArrayList queue = new ArrayList();
		Vector init = omega.getInitialStates();
		for ( int i=0 ; i < init.size() ; i++ )
			queue.add(init.get(i));
		
		while ( !queue.isEmpty() )
		{
			State from = (State)queue.remove(0);
			
			// A state can be queued several times; only its first visit is expanded.
			Object obj = hash.remove(new Integer(from.getID()));
			if ( obj == null )
				continue;
			
			Transition[] trans = omega.getTransitionsFromState(from);
			for ( int i=0 ; i < trans.length ; i++ ) {
				queue.add(trans[i].getToState());
			}
		}
		
		int count=0;
		Iterator it = hash.values().iterator();
		while ( it.hasNext() ) {
			count++;
			omega.removeState((State)it.next());
		}
		System.out.println("removeUnReachable(), count="+count);
    }

    
    /**
     * Repeatedly remove every state that has no outgoing
     * transition, until no more states are removed.
     */
    public static void removeDead(Automaton omega)
    {
    	State[] states = omega.getStates();
		
    	ArrayList now = new ArrayList();
    	ArrayList next = new ArrayList();
    	ArrayList rem = new ArrayList();
		for ( int i=0 ; i < states.length ; i++ )
			next.add(states[i]);
		
		// Passes repeat until one removes nothing. now starts empty, so at least one pass runs
		// whenever there are states.
		while ( next.size() != now.size() )
		{
			now = next;
			next = new ArrayList();
			for ( int i=0 ; i < now.size() ; i++ )
			{
				State statei = (State)now.get(i);
				Transition[] trans = omega.getTransitionsFromState(statei);
				if ( trans.length == 0 ) {
					rem.add(statei);
					omega.removeState(statei);
				} else {
					// as long as remove one state, run the loop again
					next.add(statei);
				}
			}
		}
	    
	    // if all states were removed, add a new initial state
			if(omega.getStates().length==0)
			{
				State help=omega.createState(new Point(10, 10));
				omega.addInitialState(help);
			}
		System.out.println("removeDead() count:"+rem.size());
    }

}
