package logic.temporal.tester;

import logic.Proposition;
import logic.temporal.qptl.QPTL;

/**
 * Auxiliary variable of a temporal tester. Index 0 is the variable of the temporal subscript in
 * the current state, index 1 the value of the (decomposed) subscript in the next state, and index 2
 * the variable of the subscript in the next state. Two variables are equal when their subscripts
 * print the same and their indices agree.
 */
public class AuxVariable extends Proposition {
    private QPTL subScript;
    private int  index;
    
    /**
     * The name is built once from the subscript, for example {pUq}, (q)' and {pUq}' for the
     * indices 0, 1 and 2. Braces and parentheses keep it apart from every proposition name.
     */
    public AuxVariable(QPTL subScript, int index) {
        super(index == 1 ? "(" + subScript + ")'" : "{" + subScript + "}" + (index == 2 ? "'" : ""));
        this.subScript = subScript;
        this.index = index;
    }
    
    public QPTL getSubScript() {
        return subScript;
    }
    
    public int getIndex() {
        return index;
    }
    
    public boolean equals(Object obj) {
        if (!(obj instanceof AuxVariable)) return false;
        AuxVariable v = (AuxVariable)obj;
        return index == v.index && getName().equals(v.getName());
    }
    
    public int hashCode() {
        return getName().hashCode();
    }
}
