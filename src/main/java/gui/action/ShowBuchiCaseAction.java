/*
 * Action for omega automata that opens the example repository through ShowCaseAction.show, with no
 * parent frame.
 */
package gui.action;

import automata.fsa.omega.OmegaAutomaton;

import java.awt.event.ActionEvent;

public class ShowBuchiCaseAction extends AutomatonAction {
	public ShowBuchiCaseAction() {
		super("Buchi", null);
	}

	public static boolean isApplicable(Object object) {
		if (object instanceof OmegaAutomaton) {
			return true;
		} else {
			return false;
		}
	}

	public void actionPerformed(ActionEvent ae) {
		ShowCaseAction.show(null, this);
	}
}
