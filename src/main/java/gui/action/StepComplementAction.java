package gui.action;

import automata.fsa.omega.ACC;
import automata.fsa.omega.OmegaAutomaton;

import gui.complement.ComplementPane;
import gui.environment.AutomatonEnvironment;
import gui.environment.EnvironmentFrame;
import gui.environment.tag.CriticalTag;

import java.awt.event.ActionEvent;

/**
 * this calss works for Buchi automata
 *  
 */
public class StepComplementAction extends AutomatonAction
{
	OmegaAutomaton omega;

	EnvironmentFrame frame;

	/** Creates a new instance of StepComplementAction */
	public StepComplementAction(OmegaAutomaton omega, EnvironmentFrame frame)
	{
		super("Step-by-step Complement", null);
		// ComplementPane completes a copy of the automaton when the action runs.
		this.omega = omega;
		this.frame = frame;
	}

	/**
	 * Only omega automata with Buchi acceptance qualify.
	 */
	public static boolean isApplicable(Object object)
	{
	    if (object instanceof OmegaAutomaton && ((OmegaAutomaton)object).getACCType() == ACC.BUCHI)
	    	return true;
	    
	    return false;
	}

	/**
	 * The pane is built from the frame's environment, then added as a tab with a CriticalTag and
	 * made active.
	 */
	public void actionPerformed(ActionEvent ae)
	{		
		AutomatonEnvironment env = (AutomatonEnvironment) frame.getEnvironment();
		ComplementPane plugin = new ComplementPane(this.frame, env);

		env.add(plugin,"Step-by-step Complement BA", new CriticalTag(){});
		env.setActive(plugin);
	}
}
