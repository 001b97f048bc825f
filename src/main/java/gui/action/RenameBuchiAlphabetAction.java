/*
 * Renames an atomic proposition of the omega automaton shown in an environment. Two input dialogs
 * ask for the existing name and then the replacement. Cancelling either dialog ends the action
 * with no change. A replacement that is empty or starts with '~' is also dropped silently before
 * renameAlphabetSet is called.
 */
package gui.action;

import automata.fsa.omega.OmegaAutomaton;

import gui.environment.AutomatonEnvironment;
import gui.environment.Universe;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class RenameBuchiAlphabetAction extends AutomatonAction
    {
	protected AutomatonEnvironment environment;
    
	public RenameBuchiAlphabetAction(AutomatonEnvironment environment)
	{
	    super("Rename Proposition", null);
	    this.environment = environment;
	}

    /**
     * Asks for the existing proposition whose name will be replaced, and returns null if the
     * dialog is cancelled.
     */
    protected Object originalInput(JFrame component)
	{
	    return JOptionPane.showInputDialog(component,
					       "Enter the proposition to be deleted:");
	}     

    protected Object newInput(JFrame component)
	{
	    return JOptionPane.showInputDialog(component,
					       "Enter a new proposition:");
	}     
    
	public void actionPerformed(ActionEvent e)
	{
	    Object target = originalInput(Universe.frameForEnvironment(environment));
	    // Only null is checked for the first answer, so an empty existing name still reaches
	    // renameAlphabetSet.
	    if (target == null) return;
	    
	    Object newInput = newInput(Universe.frameForEnvironment(environment));
	    if (newInput == null) return;
	    
	    // if user entered nothing or a ~ character as the first character, return
	    if (((String)newInput).length() == 0 || ((String)newInput).charAt(0) == '~') return;

	    ((OmegaAutomaton)environment.getObject()).renameAlphabetSet((String)target,(String)newInput);
	}

	/**
	 * Applies to any omega automaton, whatever its acceptance type.
	 */
	public static boolean isApplicable(Object object)
	{
	    if (object instanceof OmegaAutomaton) return true;
	    else return false;
	}
    }
