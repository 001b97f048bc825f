package logic.temporal.qptl.gui;

import gui.editor.StepPane;
import gui.environment.EnvironmentFrame;

import logic.temporal.qptl.QPTL;
import logic.temporal.qptl.util.QPTL2Buchi;

/**
 * The step-by-step translation of a QPTL formula to a Buchi automaton: QPTL2Buchi converts the
 * shown automaton in place one step at a time.
 */
public class QPTLStepPane extends StepPane {
	QPTL2Buchi translator;
	QPTL formula;

	/**
	 * QPTL2Buchi already runs its first step when it is built.
	 */
	public QPTLStepPane(EnvironmentFrame frame, QPTL formula) {
		this.formula = formula;
		translator = new QPTL2Buchi(formula, automaton);
		build();
	}

	protected void doStep() {
		translator.doStep();
	}

	protected void doAll() {
		translator.doLeft();
	}

	/**
	 * A single space keeps the height of a label that has no message.
	 */
	protected void showStatus() {
		mainLabel.setText(translator.getStatusStr() + " ");
		detailLabel.setText("  " + translator.getNextStepStr());
	}

	protected String exportDescription() {
		return formula.toString();
	}
}
