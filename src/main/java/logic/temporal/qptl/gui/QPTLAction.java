package logic.temporal.qptl.gui;

import automata.fsa.omega.OmegaAutomaton;

import gui.action.OptionPaneFactory;
import gui.action.RestrictedAction;
import gui.environment.EnvironmentFrame;

import javax.swing.JOptionPane;

import logic.temporal.qptl.QPTL;
import logic.temporal.qptl.util.QPTL2Buchi;
import logic.temporal.qptl.util.QPTLUtil;

/**
 * The base of the actions of a QPTL frame. ShowCaseAction extends it too and is built in frames
 * that hold no QPTL formula, so the environment is only cast when it is asked for.
 */
public abstract class QPTLAction extends RestrictedAction {
	protected EnvironmentFrame frame;

	public QPTLAction(String description, EnvironmentFrame frame) {
		super(description, null);
		this.frame = frame;
	}

	/**
	 * The environment of the frame, which must be a QPTL environment.
	 */
	public QPTLEnvironment getEnvironment() {
		return (QPTLEnvironment) frame.getEnvironment();
	}

	/**
	 * The formula of the frame parsed, or null after QPTLUtil.parse has reported an empty formula
	 * or a syntax error.
	 */
	protected QPTL parseFormula() {
		QPTLEnvironment env = getEnvironment();
		return QPTLUtil.parse(env, ((QPTLFormula) env.getObject()).getFormulaString());
	}

	/**
	 * Reports that the formula has no prenex normal form, which the translation needs.
	 */
	protected void showNotPrenex() {
		OptionPaneFactory.showMessageDialog(getEnvironment(),
				"The QPTL formula can not be converted to prenex normal form.",
				"Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * The Buchi automaton of the formula, or null after showNotPrenex.
	 */
	protected OmegaAutomaton toBuchi(QPTL f) {
		try {
			return QPTL2Buchi.toBuchi(f);
		} catch (IllegalArgumentException ex) {
			showNotPrenex();
			return null;
		}
	}
}
