/*
 * Event carrying the changed LTLFormula as its source, along with the formula text it held before
 * the change.
 */
package ltl;

import java.util.EventObject;

public class FormulaChangeEvent extends EventObject {
    LTLFormula formula;
    String old;
		
    public FormulaChangeEvent(LTLFormula s, String old) {
	super(s);
	this.formula = s;
	this.old = old;
    }

    public LTLFormula getFormula() {
        return formula;
    }

	public String getOld() {
		return old;
	}

    

}
