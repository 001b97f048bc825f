/*
 * Gives the menu action and the static callers one shared path to the same error dialog.
 */
package gui.action;

import gui.environment.EnvironmentFrame;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import logic.temporal.qptl.gui.QPTLAction;

// user-defined cases; currently only reports that this is not implemented
public class ShowUserDefinedCaseAction extends QPTLAction
    {
    	private static final long serialVersionUID = 8884546831126199593L;

		public ShowUserDefinedCaseAction(EnvironmentFrame frame)
	    {
		super("User-Defined", frame);
	    }
	
	public void actionPerformed(ActionEvent e)
	{
		show(frame);
	}
    
    /**
     * The frame is only the parent for the dialog, so callers without a frame pass null.
     */
    public static void show(JFrame frame)
	{
		OptionPaneFactory.showMessageDialog(frame, "This is not yet implemented.",
			"User-Defined", JOptionPane.ERROR_MESSAGE);
	}
}
