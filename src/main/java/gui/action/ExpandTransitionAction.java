/*
 * Runs completeTransitions in place on the environment's omega automaton. It is offered for any
 * OmegaAutomaton.
 */
package gui.action;

import automata.fsa.omega.OmegaAutomaton;

import gui.environment.AutomatonEnvironment;

import java.awt.event.ActionEvent;

public class ExpandTransitionAction
	extends AutomatonAction
{
protected AutomatonEnvironment environment;     //The current environment

public ExpandTransitionAction(AutomatonEnvironment environment)
{
	super("Expand Transitions", null);
	this.environment = environment;
}

/**
 * The object must be an OmegaAutomaton, or the cast throws ClassCastException. The checking
 * actions call the same method on copies instead.
 */
public void actionPerformed(ActionEvent e)
{
	((OmegaAutomaton)environment.getObject()).completeTransitions();
} 
 

public static boolean isApplicable(Object	object)
{
	if(object instanceof OmegaAutomaton)
		return true;
	return false;
}
}
