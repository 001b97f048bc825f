package automata.fsa.omega;

import automata.Automaton;
import automata.State;

import java.awt.Point;

/**
 * <code>class GLB2BState</code> supports to convert Generalized Buchi Automaton into Buchi Automaton
 *
 */

public class GLB2BState extends State {
	/**
	 * the goal index of this state
	 */
	int goal = 0;
	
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
	public GLB2BState(int id, Point point, Automaton automaton)
	{
		super(id, point, automaton);
	}
	
	
	/**
	 * The goal is 0 until set, and this class places no range check on it.
	 */
	public void setGoal(int newGoal){
		goal = newGoal;
	}
	
	/**
	 * Returns the value last passed to setGoal, or 0 if it was never set.
	 */
	public int getGoal(){
		return goal;
	}
}
