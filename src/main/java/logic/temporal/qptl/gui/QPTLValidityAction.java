package logic.temporal.qptl.gui;

import automata.fsa.omega.BuchiACC;
import automata.fsa.omega.OmegaAutomaton;

import gui.action.OptionPaneFactory;
import gui.environment.EnvironmentFrame;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import logic.temporal.qptl.QPTL;
import logic.temporal.qptl.QPTLNegation;

/**
 * Tests whether the QPTL formula of the frame is valid.
 */
public class QPTLValidityAction extends QPTLAction {
	public QPTLValidityAction(EnvironmentFrame frame) {
		super("QPTL Validity", frame);
	}

	/**
	 * The formula is valid exactly when its negation is not satisfiable, that is when the Buchi
	 * automaton of the negation is empty; otherwise a word of that automaton is a counterexample.
	 */
	public void actionPerformed(ActionEvent ae) {
		QPTL f = parseFormula();
		OmegaAutomaton omega = f == null ? null : toBuchi(new QPTLNegation(f));
		if (omega == null)
			return;
		Object emptiness = BuchiACC.isEmpty(omega);
		String msg;
		if (emptiness == BuchiACC.EMPTY)
			msg = "This QPTL formula is valid.";
		else
			msg = "This QPTL formula is not valid.\nA counterexample:  "
					+ OmegaAutomaton.getInputFromPath((ArrayList) emptiness, omega);

		OptionPaneFactory.showMessageDialog(frame, msg,
				"Test Validity", JOptionPane.PLAIN_MESSAGE);
	}

	public static boolean isApplicable(Object object) {
		return (object instanceof QPTLFormula);
	}
}
