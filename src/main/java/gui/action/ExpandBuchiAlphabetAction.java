/*
 * Asks for a new proposition name and adds it to the alphabet of the environment's omega automaton
 * through expandAlphabetSet. It changes the open automaton itself.
 */
package gui.action;

import automata.fsa.omega.OmegaAutomaton;

import gui.environment.AutomatonEnvironment;
import gui.environment.Universe;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ExpandBuchiAlphabetAction extends AutomatonAction
{
protected AutomatonEnvironment environment;       //The current environment

public ExpandBuchiAlphabetAction(AutomatonEnvironment environment)
{
	super("Expand Alphabet", null);
	this.environment = environment;
}
protected Object initialInput(JFrame component)
{
	return JOptionPane.showInputDialog(component,
								"Enter a new proposition:"); 
}
public void actionPerformed(ActionEvent e)
{
	Object input = initialInput(Universe.frameForEnvironment(environment));
	// Cancel gives null and nothing changes. Any other text, even an empty one, is passed to
	// expandAlphabetSet.
	if(input == null)
		return;
	((OmegaAutomaton)environment.getObject()).expandAlphabetSet((String)input);
}
public static boolean isApplicable(Object object)
{
	if(object instanceof OmegaAutomaton)
		return true;
	return false;
}
}
