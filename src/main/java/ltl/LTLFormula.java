/*
 * Holds one formula as text and tells the registered FormulaChangeListeners, passing the old text,
 * whenever the text really changes. The text changes either through change(String) or when
 * asString adopts the referent of a Reference given to change(Reference). parse reads the current
 * text with LTLShow.createLTLShow without opening a window. Listeners and the reference are
 * transient, so serializing keeps only the text, after any pending referent has been adopted.
 */
package ltl;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.lang.ref.Reference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class LTLFormula implements Serializable {
	String formulaString = null;
    
    /**
     * A set, so adding the same listener twice registers it once, and the notification order
     * follows the HashSet and is unspecified.
     */
    private transient Set listeners = new HashSet();
    private transient Reference reference = null;

    public LTLFormula () {
    	this("");
    }

	public LTLFormula(String s) {
	    change(s);
	}
	
	public void change(String s) {
	    try {
		// On first construction formulaString is still null; the caught exception lets the initial
		// text be set and announced.
		if (formulaString.equals(s))
                    return;
	    } catch (NullPointerException e) {}
	    
	    String old = formulaString;
	    formulaString = s;
	    distributeChangeEvent(old);
	}

	/**
	 * The referent is only picked up by the next asString call, which serializing also makes.
	 */
	public void change(Reference ref) {
        reference = ref;
    }

    public String asString() {
	    try {
	        // A null reference or a cleared referent throws here and is caught, leaving the
	        // current text as it was. When the referent equals the text, the reference is kept for
	        // later calls.
	        String s = (String)reference.get();
	        if (s.equals(formulaString))
		    return formulaString;
	        String old = formulaString;
	        formulaString = s;
	        reference = null;
	        distributeChangeEvent(old);
	    } catch (NullPointerException e) {}
	    

	    return formulaString;
    }
    
    public LTL parse() {
	    formulaString = asString();
	    // Empty text gives null without parsing, and a syntax error also gives null through
	    // createLTLShow.
	    if (formulaString.equals(""))
		return null;
	    try {
	    	StringReader rd = new StringReader(formulaString);
		    LTL ltl = LTLShow.createLTLShow(rd, false);
		    return ltl;
	    } catch (Exception exp) {
		exp.printStackTrace();
	    }
	    return null;
    }
    
    public String toString() {
	    return asString();
    }
    
    public void addFormulaListener(FormulaChangeListener l ){
        listeners.add(l);
    }

    public void removeFormulaListener(FormulaChangeListener l ){
        listeners.remove(l);
    }
    
    protected void distributeChangeEvent(String old) {
        // A single event object is shared by all listeners, and they are called one after another
        // on the caller's thread.
        FormulaChangeEvent e = new FormulaChangeEvent(this, old);
        Iterator it = listeners.iterator();
        while(it.hasNext()) {
            FormulaChangeListener l = (FormulaChangeListener)it.next();
            l.formulaChanged(e);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // the reference can't be written, so its referent is taken up first
        asString();
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // listeners are transient and not restored by default
        listeners = new HashSet();
    }
}
