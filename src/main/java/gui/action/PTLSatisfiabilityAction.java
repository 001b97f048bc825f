/*
 * Tests whether the current environment's PTL formula is satisfiable. It parses the formula,
 * builds an omega automaton for it with the Tableau MILERIA construction, and reports satisfiable
 * exactly when BuchiACC.isEmpty does not return EMPTY.
 */
package gui.action;

import automata.fsa.omega.BuchiACC;
import automata.fsa.omega.OmegaAutomaton;

import gui.environment.EnvironmentFrame;
import gui.environment.LTLEnvironment;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import ltl.LTL;
import ltl.LTLFormula;

import mileria.Tableau;

public class PTLSatisfiabilityAction extends FormulaAction {
	public PTLSatisfiabilityAction(EnvironmentFrame frame) {
		super("Satisfiability", null, frame);
	}

	public void actionPerformed(ActionEvent ae) {
		LTLEnvironment env = getEnvironment();
		LTLFormula formula = (LTLFormula) env.getObject();
		LTL ltl = formula.parse();
		// parse() returning null marks a syntax error; an error dialog is shown and no tableau is
		// built.
		if (ltl == null) {
			OptionPaneFactory.showMessageDialog(
					getEnvironment(),
					"Incorrect PTL formula, syntax error",
					"Illegal Format", JOptionPane.ERROR_MESSAGE);
			return;
		}

		Tableau tab = new Tableau(ltl);
		OmegaAutomaton omega = tab.MILERIA();
		Object obj = BuchiACC.isEmpty(omega);
		String msg;
		// An empty automaton accepts no word, so the formula has no model; any other result, such
		// as an example path, counts as satisfiable.
		if (obj == BuchiACC.EMPTY) {
			msg = "This PTL formula is not satisfiable.";
		} else
			msg = "This PTL formula is satisfiable.";

		OptionPaneFactory.showMessageDialog(frame, msg,
				"Test Satisfiability", JOptionPane.PLAIN_MESSAGE);
	}
}
