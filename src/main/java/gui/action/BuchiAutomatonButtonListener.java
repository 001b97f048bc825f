/*
 * Each click on this button opens a new frame holding a newly constructed OmegaAutomaton, passed
 * to NewAction.createWindow.
 */
package gui.action;

import automata.fsa.omega.OmegaAutomaton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BuchiAutomatonButtonListener implements ActionListener {
	final NewAction.NewDialog dialog;
	BuchiAutomatonButtonListener(NewAction.NewDialog dialog)
	{
		 this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
        NewAction.createWindow(new OmegaAutomaton());
    }
}
