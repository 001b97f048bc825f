package gui.environment;

import ltl.LTLFormula;

/**
 * The environment of an LTL frame: the PTL formula is edited in a text field; every edit goes to
 * the LTLFormula that the actions parse.
 *
 */
public class LTLEnvironment extends FormulaEnvironment {
	public LTLEnvironment(LTLFormula formula) {
		super(formula, formula.asString(), "PTL Formula");
	}

	protected void store(String text) {
		((LTLFormula) getObject()).change(text);
	}
}
