/*
 * Base for menu actions on an LTL formula. It keeps the frame and the frame's environment, cast to
 * LTLEnvironment at construction, and it is offered only for LTLFormula objects.
 */
package gui.action;

import gui.environment.EnvironmentFrame;
import gui.environment.LTLEnvironment;

import javax.swing.Icon;

import ltl.LTLFormula;

public abstract class FormulaAction
	extends RestrictedAction
{
EnvironmentFrame frame;
private LTLEnvironment environment;

public FormulaAction(String description, Icon icon, EnvironmentFrame frame)
	{
	super(description, icon);
	this.frame = frame;
	this.environment = (LTLEnvironment)frame.getEnvironment();
	}
public static boolean isApplicable(Object object)
	{return (object instanceof LTLFormula);}

public LTLEnvironment getEnvironment()
	{return environment;}
}
