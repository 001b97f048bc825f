/*
 * Action for omega automata that calls ShowUserDefinedCaseAction.show with a null parent. That
 * call only reports that user-defined cases are not implemented.
 */
package gui.action;

import automata.fsa.omega.OmegaAutomaton;

import java.awt.event.ActionEvent;

public class ShowUserDefinedBuchiAction extends AutomatonAction
    {
	private static final long serialVersionUID = 1238222986407801475L;

	public ShowUserDefinedBuchiAction()
	    {
		super("User-Defined", null);
	    }

	public static boolean isApplicable(Object object)
	    {
		if (object instanceof OmegaAutomaton)
		    return true;
		else
		    return false;
	    }

	public void actionPerformed(ActionEvent ae)
	    {
		ShowUserDefinedCaseAction.show(null);
	    }
    }
