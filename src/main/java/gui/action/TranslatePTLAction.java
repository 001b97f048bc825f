/*
 * Translates the PTL formula in the current environment directly into an omega automaton and opens
 * it in a new frame. A formula that fails to parse shows an error dialog instead.
 */
package gui.action;

import automata.fsa.omega.OmegaAutomaton;

import gui.environment.EnvironmentFrame;
import gui.environment.FrameFactory;
import gui.environment.LTLEnvironment;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import ltl.LTL;
import ltl.LTLFormula;

import mileria.Tableau;

public class TranslatePTLAction extends FormulaAction
{
    public TranslatePTLAction(EnvironmentFrame frame)
	{
	    super("Translate PTL to BA", null, frame);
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

	    // The formula itself is translated here, whereas the validity test translates its
	    // negation.
	    OmegaAutomaton omega=new Tableau(ltl1).MILERIA();
	    // The automaton's description is the formula text, so the new frame shows which formula it
	    // came from.
	    omega.setDescription(formula.asString());
	    omega.updateTransDisplay(); // update the label of the transition
	    FrameFactory.createFrame(omega);
	}
}
