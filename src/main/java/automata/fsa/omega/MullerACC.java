/*
 * Muller acceptance condition tied to an omega automaton; its state removal and acceptance checks
 * always return false.
 */
package automata.fsa.omega;

import automata.State;

import java.util.List;

public class MullerACC extends ACC
{
	
	public MullerACC(OmegaAutomaton omega)
	{
		super(omega);
		// Set after the base constructor runs, marking this condition as Muller.
		type = MULLER;
	}
	
	public boolean removeState(State st)
	{
		return false;
	}
	
	public boolean isAccept(List stateSet)
	{
		
		return false;
	}

}
