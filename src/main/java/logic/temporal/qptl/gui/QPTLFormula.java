package logic.temporal.qptl.gui;

import java.io.Serializable;

/**
 * The text of a QPTL formula, the object a QPTL frame edits.
 *
 */
public class QPTLFormula implements Serializable {
	private static final long serialVersionUID = 1L;

	/** the formula text */
	private String formulaString = "";

	public QPTLFormula() {
	}

	public String getFormulaString() {
		return formulaString;
	}

	public void setFormulaString(String formulaString) {
		this.formulaString = formulaString;
	}
}
