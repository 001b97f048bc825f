/*
 * Shows, in a warning-style dialog, the atomic propositions of the omega automaton held by the
 * given environment.
 */
package gui.action;

import automata.fsa.omega.OmegaAutomaton;

import gui.environment.AutomatonEnvironment;
import gui.environment.Universe;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ShowAlphabetAction extends AutomatonAction
{
    protected AutomatonEnvironment environment;

    public ShowAlphabetAction(AutomatonEnvironment environment)
    {
	super("Show Atomic Propositions", null);
	this.environment = environment;
    }
    

    public void actionPerformed (ActionEvent e)
    {
	// The message concatenates the result of getAlphabets, so its string form is what appears. The
	// cast relies on the environment holding an OmegaAutomaton, which isApplicable checks.
	OptionPaneFactory.showMessageDialog(Universe.frameForEnvironment(environment), 
					    "Atomic Propositions: " + ((OmegaAutomaton)environment.getObject()).getAlphabets(),
					    "Alphabet lists", JOptionPane.WARNING_MESSAGE);
    }


    /**
     * Returns true if the object is an omega automaton.
     * @param object the potential input to this action
     */
    public static boolean isApplicable(Object object)
    {
	if (object instanceof OmegaAutomaton) return true;
	else return false;
    }
}
