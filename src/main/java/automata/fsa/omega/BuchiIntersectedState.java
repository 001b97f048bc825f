package automata.fsa.omega;

import automata.Automaton;
import automata.State;

import java.awt.Point;

/**
 * A state in a BuchiIntersected. BuchiIntersection can stand for intersection
 * of two Buchi Automaton or Buchi and Generalized Buchi automaton.
 * 
 */
public class BuchiIntersectedState extends State {
	
	/**
	 * index of the state, means this state belongs to which track
	 */
	short index = 1;    
	
	/**
	 * the left track state
	 */
	State q1 = null;
	
	/**
	 * the right tarck state
	 */
	State q2 = null;
	
	/**
	 * The standard constructor.
	 * 
	 * @param id
	 *            the unique integral identifier of this state. Note that this
	 *            cannot be the output state
	 * @param point
	 *            the position of the state
	 * @param automaton
	 *            the Automaton to which the state belongs
	 */
	public BuchiIntersectedState(int id, Point point, Automaton automaton)
	{
		super(id, point, automaton);
	}
	
	
	/**
	 * Track is 1 or 2. Product construction starts every initial state at 1.
	 */
	public short getIndex(){
		return index;
	}
	
	public void setIndex(short which){
		index = which;
	}
	
	/**
	 * Any track other than 1 or 2 yields null.
	 */
	public State getState(int whichTrack){
		if(whichTrack==1)
			return q1;
		else if(whichTrack==2)
			return q2;
		else
			return null;
	}
	
	/**
	 * Any track other than 1 or 2 is ignored, leaving both states unchanged.
	 */
	public void setState(State q, short track){
		if(track==1)
			q1 = q;
		else if(track==2)
			q2 = q;
	}
}
