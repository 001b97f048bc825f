/*
 * Each click on this button opens a new frame holding a newly constructed QPTLFormula, passed to
 * NewAction.createWindow.
 */
package gui.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import logic.temporal.qptl.gui.QPTLFormula;

final class QPTLButtonListener implements ActionListener {
	final NewAction.NewDialog dialog;
	QPTLButtonListener(NewAction.NewDialog dialog)
	{
		 this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
        NewAction.createWindow(new QPTLFormula());
    }
}
