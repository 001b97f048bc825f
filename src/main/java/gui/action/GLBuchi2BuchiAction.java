/*
 * Converts the generalized Buchi automaton given at construction into a Buchi automaton with
 * OMAConvertor. It then refreshes the result's transition display and opens the result in a new
 * frame.
 */
package gui.action;

import automata.fsa.omega.ACC;
import automata.fsa.omega.OMAConvertor;
import automata.fsa.omega.OmegaAutomaton;

import gui.environment.FrameFactory;

import java.awt.event.ActionEvent;

public class GLBuchi2BuchiAction extends AutomatonAction{
	private OmegaAutomaton omega;
	public GLBuchi2BuchiAction(OmegaAutomaton omega){
		super("GBuchi to Buchi",null);
		this.omega=omega;
	}
	
	/**
	 * Offered only for generalized Buchi acceptance.
	 */
	public static boolean isApplicable(Object object)
	{
		if(object instanceof OmegaAutomaton &&
	   ((OmegaAutomaton)object).getACCType() == ACC.GLBUCHI)
		return true;
	return false;
	}
	
	public void actionPerformed(ActionEvent ae)
	{
	    // Works on the automaton captured at construction, not on whatever the environment holds
	    // when the action runs.
	    OmegaAutomaton oa = OMAConvertor.GLBuchi2Buchi(omega);
	    oa.updateTransDisplay();
	    FrameFactory.createFrame(oa);
	}
}
