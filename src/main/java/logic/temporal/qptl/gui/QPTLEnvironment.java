package logic.temporal.qptl.gui;

import gui.environment.FormulaEnvironment;

/**
 * The environment of a QPTL frame: the formula is edited in a text field with a popup menu (Cut,
 * Copy, Paste, Undo, Redo).
 */
public class QPTLEnvironment extends FormulaEnvironment {
	public QPTLEnvironment(QPTLFormula formula) {
		super(formula, formula.getFormulaString(), "QPTL Formula");
	}

	/**
	 * Blank text is kept as null, so that every translation reports an empty formula rather than a
	 * syntax error (QPTLUtil.parse tells the two apart by null).
	 */
	protected void store(String text) {
		((QPTLFormula) getObject()).setFormulaString(text.trim().length() == 0 ? null : text);
	}
}
