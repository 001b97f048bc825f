/*
 * Calls simplifyTransitions on the omega automaton of the given environment, changing it in place.
 * It is offered for any OmegaAutomaton, whatever its acceptance type.
 */
package gui.action;

import automata.fsa.omega.OmegaAutomaton;

import gui.environment.AutomatonEnvironment;

import java.awt.event.ActionEvent;

public class ContractTransitionAction
	extends AutomatonAction
{
protected AutomatonEnvironment environment;       //The current environment

public ContractTransitionAction(AutomatonEnvironment environment)
{
	super("Contract Transitions", null);
	this.environment = environment;
}

/**
 * The environment's object must be an OmegaAutomaton, or the cast fails.
 */
public void actionPerformed(ActionEvent e)
{
	((OmegaAutomaton)environment.getObject()).simplifyTransitions();
}

public static boolean isApplicable(Object	object)
{
	if(object instanceof OmegaAutomaton)
		return true;
	return false;
}
}
