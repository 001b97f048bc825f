package gui.complement;

import automata.fsa.omega.OmegaAutomaton;

import gui.editor.ACCTool;
import gui.editor.ArrowNontransitionTool;
import gui.editor.Editable;
import gui.editor.EditorPane;
import gui.editor.ToolBox;
import gui.environment.AutomatonEnvironment;
import gui.environment.EnvironmentFrame;
import gui.viewer.AutomatonDrawer;
import gui.viewer.AutomatonPane;
import gui.viewer.EnhancedSelectionDrawer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/** This class is responsible to link the automaton to the GUI
 *
 */

public class ComplementPane extends JPanel
	implements Editable
{
	AutomatonEnvironment environment;
	EnvironmentFrame frame;
	JLabel mainLabel = new JLabel(); //label to show main message
	JLabel detailLabel = new JLabel(); //label to show detail message
	protected OmegaAutomaton automaton;
	ComplementOMAController controller;
	/**
	 * The edit object is the copy of the frame's automaton that the controller converts in place.
	 */
	public Object getEditObject(){
		return(this.automaton);
	}
	public String getDescription(){
		return "";
	}

	public ComplementPane(EnvironmentFrame frame, AutomatonEnvironment env) {
		this.frame = frame;
		this.environment = env;
		automaton = (OmegaAutomaton)((OmegaAutomaton)env.getObject()).clone();
		automaton.completeTransitions();
		this.setLayout(new BorderLayout());
		// Add a label
		JPanel labels = new JPanel(new BorderLayout());
		labels.add(mainLabel, BorderLayout.NORTH);
		// A single space reserves a line of height before any message is set.
		mainLabel.setText(" "); //initial with " "
		labels.add(detailLabel, BorderLayout.SOUTH);
		detailLabel.setText(" "); //initial with " "
		add(labels, BorderLayout.NORTH);

		// Add a editor panel
		EnhancedSelectionDrawer automatonDrawer = new EnhancedSelectionDrawer(
				automaton);

		// Create a general controller
		controller = new ComplementOMAController(this, automaton);
		controller.setFrame(frame);
		// The first step only sets the two labels, so they must already be added here.
		controller.initial();

		// Add tool box
		EditorPane ep = new EditorPane(automatonDrawer, new ToolBox() {
			public List tools(AutomatonPane view, AutomatonDrawer drawer) {
				
				// Only arrow and acceptance tools are offered, so the user cannot add states or
				// transitions here.
				LinkedList tools = new LinkedList();
			    tools.add(new ArrowNontransitionTool(view, drawer));
			    tools.add(new ACCTool(view, drawer, true));
				return tools;
			}
		});
		
		JToolBar bar = ep.getToolBar();
		bar.addSeparator();
		bar.add(doStepAction); //Add doStep action
		bar.add(doAllAction); // add doAll Action
		bar.add(exportAction); // add export Action
		add(ep, BorderLayout.CENTER);
	} // end of constructor

	/**
	 * Field initialisers run before the constructor body, so these actions already exist when they
	 * are added to the toolbar.
	 */
	AbstractAction doStepAction = new AbstractAction("Do Step") {
		public void actionPerformed(ActionEvent e) {
			controller.completeStep();
		}
	};
	AbstractAction doAllAction = new AbstractAction("Do All") {
		public void actionPerformed(ActionEvent e) {
			controller.completeAll();
		}
	};
	AbstractAction exportAction = new AbstractAction("Export") {
		public void actionPerformed(ActionEvent e) {
			controller.export();
		}
	};
}
