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
import logic.temporal.qptl.util.QPTL2Buchi;
import logic.temporal.qptl.util.QPTLUtil;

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
		QPTLEnvironment env = getEnvironment();
		QPTLFormula formula = (QPTLFormula) env.getObject();
		QPTL f = QPTLUtil.parse(env, formula.getFormulaString());
		if (f == null)
			return;
		OmegaAutomaton omega;
		try {
			omega = QPTL2Buchi.toBuchi(new QPTLNegation(f));
		} catch (IllegalArgumentException ex) {
			OptionPaneFactory.showMessageDialog(env,
					"The QPTL formula can not be converted to prenex normal form.",
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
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
