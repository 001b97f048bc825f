/*
 * Starts the step-by-step translation of a PTL formula into a Büchi automaton. The environment's
 * formula is parsed, and a syntax error shows an error dialog and stops. Otherwise a translation
 * pane is built from the frame, environment, parse tree and formula text. It is added as a tab,
 * made active, and the frame caption records the original formula.
 */
package gui.action;

import gui.environment.EnvironmentFrame;
import gui.environment.LTLEnvironment;
import gui.environment.tag.CriticalTag;
import gui.ltl.LP;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import ltl.LTL;
import ltl.LTLFormula;

public class StepTranslatePTLAction extends FormulaAction
{
	public StepTranslatePTLAction(EnvironmentFrame frame)
	{
	    super("Step-by-step Translation", null, frame);
	}

    public void actionPerformed(ActionEvent ae)
	{	
	    LTLEnvironment env = getEnvironment();
	    LTLFormula formula = (LTLFormula)env.getObject();  // LTL formula
	    LTL ltl1 = formula.parse();

	    if (ltl1==null)
		{
		    JOptionPane.showMessageDialog(getEnvironment(), 
						  "Incorrect PTL formula, syntax error","Illegal Format", JOptionPane.ERROR_MESSAGE);
		    return;
		}

	    // The pane receives both the parsed tree and the formula object, so it has the structure
	    // and the original text.
	    LP plugin =new LP(frame, env, ltl1, formula);
	    
	    env.add(plugin,"Step-by-step PTL to BA", new CriticalTag(){});
	    env.setActive(plugin);
	    
	    // Keeps the source formula visible in the frame while the translation steps are shown.
	    frame.setDescription(" [Original PTL Formula: "+formula.asString()+"]");	    
	}
}
