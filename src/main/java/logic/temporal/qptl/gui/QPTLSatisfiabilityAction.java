package logic.temporal.qptl.gui;

import automata.fsa.omega.BuchiACC;
import automata.fsa.omega.OmegaAutomaton;

import gui.action.OptionPaneFactory;
import gui.environment.EnvironmentFrame;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import logic.temporal.qptl.QPTL;

/**
 * Tests whether the QPTL formula of the frame is satisfiable.
 */
public class QPTLSatisfiabilityAction extends QPTLAction {
	public QPTLSatisfiabilityAction(EnvironmentFrame frame) {
		super("QPTL Satisfiability", frame);
	}

	/**
	 * The formula is satisfiable exactly when its Buchi automaton accepts some word; the word read
	 * from the lasso that the emptiness check finds is shown as an example.
	 */
	public void actionPerformed(ActionEvent ae) {
		QPTL f = parseFormula();
		OmegaAutomaton omega = f == null ? null : toBuchi(f);
		if (omega == null)
			return;
		Object obj = BuchiACC.isEmpty(omega);
		String msg;
		if (obj == BuchiACC.EMPTY)
			msg = "This QPTL formula is not satisfiable.";
		else
			msg = "This QPTL formula is satisfiable.\nAn example:  "
					+ OmegaAutomaton.getInputFromPath((ArrayList) obj, omega);

		OptionPaneFactory.showMessageDialog(frame, msg,
				"Test Satisfiability", JOptionPane.PLAIN_MESSAGE);
	}

	public static boolean isApplicable(Object object) {
		return (object instanceof QPTLFormula);
	}
}
