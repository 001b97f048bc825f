/*
 * Asks the user for a proposition name and removes it from the alphabet of the environment's omega
 * automaton through contractAlphabetSet. It changes the open automaton directly, not a copy.
 */
package gui.action;

import automata.fsa.omega.OmegaAutomaton;

import gui.environment.AutomatonEnvironment;
import gui.environment.Universe;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ContractBuchiAlphabetAction extends AutomatonAction
{
protected AutomatonEnvironment environment;       //The current environment

public ContractBuchiAlphabetAction(AutomatonEnvironment environment)
{
	super("Contract Alphabet", null);
	this.environment = environment;
}
protected Object initialInput(JFrame component)
{
	return JOptionPane.showInputDialog(component,
								"Enter the proposition to be deleted:");
}
public void actionPerformed(ActionEvent e)
{
	Object input = initialInput(Universe.frameForEnvironment(environment));
	// A cancelled dialog returns null and leaves the automaton unchanged. An empty string is still
	// passed on.
	if(input == null)
		return;
	((OmegaAutomaton)environment.getObject()).
					contractAlphabetSet((String)input);
}
public static boolean isApplicable(Object object)
{
	if(object instanceof OmegaAutomaton)
		return true;
	return false;
}
}
