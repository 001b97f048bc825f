package logic.temporal.qptl.gui;

import automata.fsa.omega.OmegaAutomaton;

import gui.action.OptionPaneFactory;
import gui.environment.EnvironmentFrame;
import gui.environment.FrameFactory;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import logic.temporal.qptl.QPTL;
import logic.temporal.qptl.util.QPTL2Buchi;
import logic.temporal.qptl.util.QPTLUtil;

/**
 * Translates the QPTL formula of the frame to a Buchi automaton in one go and opens the automaton
 * in a new frame.
 */
public class QPTLConvertAction extends QPTLAction {
	public QPTLConvertAction(EnvironmentFrame frame) {
		super("QPTL to Buchi", frame);
	}

	/**
	 * An empty formula or a syntax error is reported by QPTLUtil.parse, and nothing is built.
	 */
	public void actionPerformed(ActionEvent ae) {
		QPTLEnvironment env = getEnvironment();
		QPTLFormula formula = (QPTLFormula) env.getObject();
		QPTL f = QPTLUtil.parse(env, formula.getFormulaString());
		if (f == null)
			return;
		try {
			OmegaAutomaton omega = QPTL2Buchi.toBuchi(f);
			omega.setDescription(f.toString());
			omega.updateTransDisplay();
			FrameFactory.createFrame(omega);
		} catch (IllegalArgumentException ex) {
			OptionPaneFactory.showMessageDialog(env,
					"The QPTL formula can not be converted to prenex normal form.",
					"Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	public static boolean isApplicable(Object object) {
		return (object instanceof QPTLFormula);
	}
}
