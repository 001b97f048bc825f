/*
 * Tests whether the PTL formula held by the current formula environment is valid. The formula text
 * is parsed first, and a syntax error shows an error dialog and stops. Otherwise the parsed
 * formula is negated, turned into an omega automaton by the tableau translation, and that
 * automaton is tested for emptiness.
 */
package gui.action;

import automata.fsa.omega.BuchiACC;
import automata.fsa.omega.OmegaAutomaton;

import gui.environment.EnvironmentFrame;
import gui.environment.LTLEnvironment;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import ltl.LTL;
import ltl.LTLFormula;
import ltl.Parser;

import mileria.Tableau;

public class PTLValidityAction extends FormulaAction
    {
    public PTLValidityAction(EnvironmentFrame frame)
	{
	    super("Validity", null, frame);
	}

    public void actionPerformed(ActionEvent ae)
	{
	    LTLEnvironment env = getEnvironment();
	    LTLFormula formula = (LTLFormula) env.getObject();   // LTL formula
	    LTL ltl1 = formula.parse();
	    
	    if (ltl1 == null)
		{
		    OptionPaneFactory.showMessageDialog(getEnvironment(), "Incorrect PTL formula, syntax error", "Illegal Format", JOptionPane.ERROR_MESSAGE);
		    return;
		}
	    
	    // test validity here 
	    
	    OmegaAutomaton omega = new Tableau(new LTL(Parser.OP_NEG, ltl1, null)).MILERIA();
	    // A formula is valid exactly when its negation has no model. So an empty automaton for the
	    // negation gives "valid", and any other result from isEmpty gives "not valid".
	    Object emptiness = BuchiACC.isEmpty(omega);
	    String msg;
	    if (emptiness == BuchiACC.EMPTY)
		msg = "This PTL formula is valid.";
	    else
		msg = "This PTL formula is not valid.";
	    OptionPaneFactory.showMessageDialog(frame, msg, "Test Validity", JOptionPane.DEFAULT_OPTION);
	}

}
