/*
 * Callback that LTLFormula calls with every change event it distributes.
 */
package ltl;

import java.util.EventListener;

public interface FormulaChangeListener extends EventListener {
    void formulaChanged(FormulaChangeEvent event);
}
