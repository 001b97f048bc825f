/*
 * Asks the user for a PTL formula in an input dialog, parses the text with LTLShow into an LTL
 * object, builds a Tableau from it, and opens whatever its test() returns in a new frame.
 */
package gui.action;

import gui.environment.EnvironmentFrame;
import gui.environment.FrameFactory;

import java.awt.event.ActionEvent;
import java.io.StringReader;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import ltl.LTL;
import ltl.LTLShow;

import mileria.Tableau;

public class InputLTLAction extends FormulaAction {
	public InputLTLAction(EnvironmentFrame frame) {
		super("Input PTL Formula", null, frame);
	}

	public void actionPerformed(ActionEvent ae) {
		JOptionPane pane = OptionPaneFactory
				.getInputPane("input your formula");
		JDialog dialog = pane
				.createDialog(this.frame, "LTL formula Dialog");
		dialog.show();
		// getValue() is null when the dialog is closed without pressing a button, so nothing is
		// parsed.
		Object selectedValue = pane.getValue();
		if (selectedValue == null)
			return;
		String ltlStr = (String) pane.getInputValue();
		System.out.println(" input ltl:"+ltlStr);
		if(ltlStr.equals(""))
			return;
		try{
			StringReader reader=new StringReader(ltlStr);
			LTL ltl=LTLShow.createLTLShow(reader, false);
			FrameFactory.createFrame((new Tableau(ltl)).test());
		}catch(Exception exp){
			exp.printStackTrace();
		}
	}
	

}
