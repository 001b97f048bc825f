package logic.temporal.tester;

import java.util.Map;

import logic.Proposition;

/**
 * A state of an FDS: one valuation of the propositions and auxiliary variables (index 0) of the
 * formula. States are told apart by identity; the FDS gives each a distinct ID.
 */
public class FDSState {
    private int    id;
    private Map    valuation;   // Proposition -> Boolean
    private String label;
    
    /**
     * The label lists every variable as a literal, for example "p ~q {pUq}".
     */
    public FDSState(int id, Map valuation, String label) {
        this.id = id;
        this.valuation = valuation;
        this.label = label;
    }
    
    public int getID() {
        return id;
    }
    
    public String getLabel() {
        return label;
    }
    
    /**
     * A variable outside the valuation counts as false.
     */
    public boolean getValue(Proposition p) {
        return Boolean.TRUE.equals(valuation.get(p));
    }
}
