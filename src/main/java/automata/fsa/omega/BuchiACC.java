package automata.fsa.omega;

import automata.State;
import automata.Transition;
import automata.fsa.FSATransition;
import automata.graph.GEMLayout;

import gui.ProgressBar;
import gui.viewer.AutomatonDrawer;

import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * <code>class BuchiACC</code> specifies acceptance condition for Buchi-Automaton
 *
 */
public class BuchiACC extends ACC {
	
	// testing results fields
	public static Object EMPTY = new Object();
	
	/**
	 * These results are sentinels and are compared by identity (==), never by equals.
	 */
	public static Object NONBUCHI = new Object();
	
	public static Object CONTAINS = new Object();
	
	public static Object EQUIVALENCE = new Object();
	
	
	/**
	 * constructor
	 *
	 */
	public BuchiACC(OmegaAutomaton a){
		super(a);
		type = BUCHI;
	}
	

	public boolean isAccept(List stateSet){
		List F = getACC();
		
		// With no accepting states nothing is accepted. Otherwise the set is accepted if it
		// contains any accepting state.
		if(F.size()==0)
			return false;
		 
		return isIntersected(F, stateSet); 
	}
	
	/**
	 * add a state to the automaton
	 * @param st
	 * @param index1
	 * @param index2
	 */
	public void addState(State st, Object index1, Object index2){
		addState(st);
	}
	
	public void addState(State st){
		getACC().add(st);
	}
	
	public boolean remove(State st){
		return getACC().remove(st);
	}
	
	/**
	 * remove a state to the automaton
	 * @param st
	 */
	public boolean removeState(State st){
		return remove(st);
	}
	
	/**
	 * determine if omega is empty of Buchi automaton
	 * @return Object : EMPTY(NONBUCHI) or set of input will be accepted by omega
	 */
	public static Object isEmpty(OmegaAutomaton omega){
		// Nested depth-first search. A non-empty result is the stack as a lasso: a path from an
		// initial state to an accepting state, followed by a cycle that closes on a state of that
		// path.
		if(omega.getACCType()!=BUCHI){
			return NONBUCHI;
		}
		
		Object result = EMPTY;
		
		// flagSet is shared by every inner search and never cleared, so a state explored by one
		// inner search is not explored again by a later one.
		HashSet ht = new HashSet();		// for state index
		ArrayList stack = new ArrayList();	 // for stack 
		HashSet flagSet = new HashSet(); // for flag
		
		State [] initialSTs = (State[]) omega.getInitialStates().toArray(new State[0]);
		for(int i=0; i<initialSTs.length; i++){
			boolean succ = dfs1(omega, initialSTs[i], ht, stack, flagSet);
			if(succ) {
				result = stack;
				break;
			}		
		}
		return result;
	}
	
	/**
	 * the first depth first traversal on omega to determine if it is empty
	 * @param omega, the omega automaton to be traversed
	 */
	protected static boolean dfs1(OmegaAutomaton omega, State initial, HashSet ht, ArrayList stack, HashSet flagSet){
		stack.add(initial);
		ht.add(initial);
		 
		Transition[] trans = omega.getTransitionsFromState(initial);
		for(int i=0; i<trans.length; i++){
			State sti = trans[i].getToState();
			if(!ht.contains(sti)){
				boolean succ = dfs1(omega, sti, ht, stack, flagSet);
				if(succ)
					return true;
			}
		}
		// The inner search runs in postorder, only after every successor of this state has been
		// finished.
		if(omega.getACC().contains(initial)){
			ArrayList stack2 = new ArrayList();
			boolean succ = dfs2(omega, initial, stack, stack2, flagSet);
			if(succ){
				// stack2 starts with the same state that is already on top of stack, so it is
				// dropped to avoid a duplicate.
				stack2.remove(0);
				stack.addAll(stack2);
				return true;
			} 
		}
		 
		// Popping on failure keeps stack equal to the current outer path.
		stack.remove(stack.size()-1);
		return false; 
	}
	
	
	protected static boolean dfs2(OmegaAutomaton omega, State loopState, ArrayList stack1, ArrayList stack2, HashSet flagSet){
		stack2.add(loopState);
		flagSet.add(loopState);
		
		Transition[] trans = omega.getTransitionsFromState(loopState);
		for(int i=0; i<trans.length; i++){
			State sti = trans[i].getToState();
			// Any state on the outer stack is an ancestor of the loop state, so reaching it closes
			// a cycle through the accepting state.
			if(stack1.contains(sti)){
				stack2.add(sti);
				return true;
			}
				
			if(!flagSet.contains(sti)){
				boolean succ = dfs2(omega, sti, stack1, stack2, flagSet);
				if(succ) return true;
			}
		}
		
		stack2.remove(stack2.size()-1);
		return false;
	}

	/**
	 * union on two Buchi automaton
	 * @param one Buchi automaton
	 * @param other Buchi automaton
	 * @return Buchi automaton
	 */
	public static OmegaAutomaton union(OmegaAutomaton one, OmegaAutomaton other){		
		// first do deep copy of one
		OmegaAutomaton newOne = (OmegaAutomaton)one.clone();
		
		// second adjust all states in other, make them place below the newOne
		AutomatonDrawer d1 = new AutomatonDrawer(newOne),
			d2 = new AutomatonDrawer(other);
		Rectangle2D bounds1 = d1.getBounds(),
			bounds2 = d2.getBounds();
		if (bounds1 == null)
			bounds1 = new Rectangle2D.Float();
		if (bounds2 == null)
			bounds2 = new Rectangle2D.Float();
		// Shift that places the top of other 20 px below the bottom of newOne. Example: bounds1
		// y=10, h=100 and bounds2 y=30 give d=100, so other's top moves to 130.
		double d = bounds1.getY() + bounds1.getHeight() - bounds2.getY() + 20;
		
		State [] otherStates = other.getStates();
		Map otherToNew = new HashMap();
		// Accepting states of other are collected as their copies here and added to newOne's
		// condition only at the end.
		Vector tempF = new Vector();
		for(int i=0; i<otherStates.length; i++){
			State s = otherStates[i];
			Point p = new Point(s.getPoint().x, s.getPoint().y + (int)d);
			State s2 = newOne.createState(p);
			if(other.isFinalState(s))
				newOne.addFinalState(s2);
			if(other.getACC().contains(s))
				tempF.add(s2);
			if(other.getInitialStates().contains(s))
				newOne.addInitialState(s2);
			s2.setLabel(s.getLabel());
			otherToNew.put(s, s2);
		}
		Transition[] otherTransitions = other.getTransitions();
		for(int i=0; i<otherTransitions.length; i++){
			Transition t = otherTransitions[i];
			State from = (State)otherToNew.get(t.getFromState());
			State to = (State)otherToNew.get(t.getToState());
			newOne.addTransition(t.copy(from, to));   // copy other transitions of other buchi to new transitions of new one
		}
		
		// third add a new initial state, and link it with all initial state of other and new one
		State init = newOne.createState(new Point(0,0));
		// The fresh state gets a copy of every transition leaving an old initial state and then
		// becomes the only initial state. It is not added to the acceptance condition.
		Vector states = newOne.getInitialStates();
		
		for(int i=0; i<states.size(); i++){
			Transition[] trans = newOne.getTransitionsFromState((State)states.get(i));
			for(int j=0; j<trans.length; j++){
				Transition t = trans[j].copy(init, trans[j].getToState());
				newOne.addTransition(t);
			}
		}
		
		states.clear();
		newOne.addInitialState(init);
		
		// set ACC to all accept condition of new one and the copy of other
		newOne.getACC().addAll(tempF);

		return newOne;
	}
	
	/**
	 * intersection on two Buchi automaton
	 * @param one Buchi automaton
	 * @param other Buchi automaton
	 * @return Buchi automaton, could be Null if error occur
	 */
	public static OmegaAutomaton intersection(OmegaAutomaton one, OmegaAutomaton other){
		// check the acceptance conditions
		List [] F = new List[2];
		F[0] = one.getACC();
		F[1] = other.getACC();
		if(F[0]==null || F[1]==null){
			return null;
		}
		
		// Product with two tracks. A product state (q1,q2) is kept separately for track 1 and
		// track 2, so the same pair can exist twice. The accepting product states are the track-1
		// states whose q1 is accepting in one.
		OmegaAutomaton intersected = new OmegaAutomaton();
		Vector newACC = new Vector();
		List queue = new ArrayList();  // queue 
		
		HashMap[] prod2st = new HashMap[2];     // product states, one map per track
		prod2st[0] = new HashMap();		   //  for q1 <- 1
		prod2st[1] = new HashMap();        //  for q2 <- 2
		
		List init1 = one.getInitialStates();
		List init2 = other.getInitialStates();
		State[] st = new State[2];
		
		short track1 = 1;  // track the q1
		for(int i=0; i<init1.size(); i++){
			st[0] = (State)init1.get(i);
			for(int j=0; j<init2.size(); j++){
				st[1] = (State)init2.get(j);
					
				State newState = intersected.createIntersectedState(st[0], st[1], track1);
				prod2st[track1-1].put(st[0].getID()+","+st[1].getID(), newState);
				queue.add(newState);
				intersected.addInitialState(newState);
				if(F[0].contains(st[0]))
					newACC.add(newState);
			}
		}
		
		while(!queue.isEmpty()){
			BuchiIntersectedState bintst = (BuchiIntersectedState)queue.remove(0);
			short currentIndex = bintst.getIndex();
			
			st[0] = bintst.getState(1);
			Transition[] trans1 = one.getTransitionsFromState(st[0]);
			st[1] = bintst.getState(2);
			Transition[] trans2 = other.getTransitionsFromState(st[1]);
			
			// travel all possible combinations
			for(int i=0; i<trans1.length; i++){
				FSATransition tr1 = (FSATransition)trans1[i];
				for(int j=0; j<trans2.length; j++){
					FSATransition tr2 = (FSATransition)trans2[j];
					
					// determine the label intersect
					if(tr1.getAlphabet().equals(tr2.getAlphabet())){
						State st1 = tr1.getToState();
						State st2 = tr2.getToState();
						
						// The track switch depends on the source pair in st, not on the target
						// pair.
						short nextIndex = nextIndex(st, currentIndex, F);
						State tost = (State)prod2st[nextIndex-1].get(st1.getID()+","+st2.getID());
						if(tost==null){
							tost = intersected.createIntersectedState(st1, st2, nextIndex);
							prod2st[nextIndex-1].put(st1.getID()+","+st2.getID(), tost);
							queue.add(tost);
							
							// if index is on q1, then add to accept, only one push once
							if(nextIndex==1 && F[0].contains(st1))
								newACC.add(tost);
						}
						
						FSATransition newTran = new FSATransition(bintst, tost, tr1.getDescription());
						intersected.addTransition(newTran);
					}
				}
			}
		}
		
		intersected.setACC(ACC.BUCHI, newACC);
		
		GEMLayout.layout(intersected);

		return intersected;
	}
	
	/**
	 * get next index of the track
	 * @param st
	 * @param currentIndex
	 * @param F
	 * @return short
	 */
	private static short nextIndex(State[] st, short currentIndex, List[] F){
		if(F==null)
			return currentIndex;
		
		// Leaving an accepting state of the current track flips the track: 1%2+1 = 2 and 2%2+1 =
		// 1.
		if(F[currentIndex-1].contains(st[currentIndex-1]))
			return (short)((currentIndex)%2+1);
		
		return currentIndex;
	}
	
	/**
	 * complementation function to get !omega
	 * @param omega, the old buchi automation to be complemented.
	 * @return OmegaAutomaton, the complement of omega
	 */
	public static OmegaAutomaton complementation(OmegaAutomaton omega){
		return complementation(omega, null);
	}
	
	/**
	 * Returns null on OutOfMemoryError after showing a dialog, so callers get null rather than an
	 * exception.
	 */
	public static OmegaAutomaton complementation(OmegaAutomaton omega, ArrayList alphabets, ProgressBar pb){
		try{
			OmegaAutomaton compStreett;
			if(alphabets==null)
				compStreett = OMAConvertor.NB2DR(omega);
			else
				compStreett = OMAConvertor.NB2DR(omega, alphabets);
			OmegaAutomaton cbuchi = OMAConvertor.NS2NB(compStreett, pb);
			
			GEMLayout.layout(cbuchi);
			
			return cbuchi;
		}catch(OutOfMemoryError e){
			JOptionPane.showMessageDialog(null, "Out of memory error!");
			return null;
		}
	}
	
	/**
	 * complementation function to get !omega
	 * @param omega, the old buchi automation to be complemented.
	 * @return OmegaAutomaton, the complement of omega
	 */
	public static OmegaAutomaton complementation(OmegaAutomaton omega, ArrayList alphabets){
		return complementation(omega, alphabets, null);
	}
	
	
	/**
	 * determine if omega 2 is contains omega 1
	 * @param omega 1
	 * @param omega 2
	 * @return Object
	 */
	public static Object contains(OmegaAutomaton b1, OmegaAutomaton b2, ArrayList alphabets){
		// An empty intersection of the complement of b1 with b2 means every word of b2 is accepted
		// by b1. Otherwise the result is an input read from the lasso, which is accepted by b2 but
		// not by b1.
		OmegaAutomaton cb1 = complementation(b1, alphabets);
		cb1.completeTransitions();
		OmegaAutomaton target = intersection(cb1, b2);
		target.completeTransitions();
		
		Object result = isEmpty(target);
		if(result==EMPTY)
			return CONTAINS;
		
		result = OmegaAutomaton.getInputFromPath((ArrayList)result, target);
		
		return result;
	}
	

	/**
	 * determine if two omega automaton is equivalent
	 * @param omega 1
	 * @param omega 2
	 * @return Object
	 */
	public static Object isEquivalent(OmegaAutomaton b1, OmegaAutomaton b2, ArrayList alphabets){
		Object result1 = contains(b1, b2, alphabets);
		Object result2 = contains(b2, b1, alphabets);
		
		if(result1==CONTAINS && result2==CONTAINS)
			return EQUIVALENCE;
		
		// Slot 0 holds the counterexample from contains(b1,b2) and slot 1 the one from
		// contains(b2,b1). A slot stays null where that containment holds.
		Object [] result = new Object[2];
		result[0] = result[1] = null;
		
		if(result1!=CONTAINS)
			result[0] = result1;
		if(result2!=CONTAINS)
			result[1] = result2;
		
		return result;
	}
}
