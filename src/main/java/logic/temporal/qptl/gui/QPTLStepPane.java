package logic.temporal.qptl.gui;

import automata.fsa.omega.OmegaAutomaton;
import automata.graph.GEMLayout;

import gui.editor.ACCTool;
import gui.editor.ArrowNontransitionTool;
import gui.editor.Editable;
import gui.editor.EditorPane;
import gui.editor.ToolBox;
import gui.environment.EnvironmentFrame;
import gui.environment.FrameFactory;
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

import logic.temporal.qptl.QPTL;
import logic.temporal.qptl.util.QPTL2Buchi;

/**
 * The step-by-step translation of a QPTL formula to a Buchi automaton: QPTL2Buchi converts the
 * shown automaton in place one step at a time (Do Step, Do All), and Export opens a copy of it in
 * a new frame.
 */
public class QPTLStepPane extends JPanel implements Editable {
	EnvironmentFrame frame;
	JLabel mainLabel = new JLabel(); //label to show main message
	JLabel detailLabel = new JLabel(); //label to show detail message
	protected OmegaAutomaton automaton = new OmegaAutomaton();
	QPTL2Buchi translator;
	QPTL formula;

	public Object getEditObject() {
		return automaton;
	}

	public String getDescription() {
		return "";
	}

	/**
	 * QPTL2Buchi already runs its first step when it is built.
	 */
	public QPTLStepPane(EnvironmentFrame frame, QPTL formula) {
		this.frame = frame;
		this.formula = formula;
		this.setLayout(new BorderLayout());
		JPanel labels = new JPanel(new BorderLayout());
		labels.add(mainLabel, BorderLayout.NORTH);
		labels.add(detailLabel, BorderLayout.SOUTH);
		add(labels, BorderLayout.NORTH);

		translator = new QPTL2Buchi(formula, automaton);
		showStatus();

		EnhancedSelectionDrawer automatonDrawer = new EnhancedSelectionDrawer(automaton);
		EditorPane ep = new EditorPane(automatonDrawer, new ToolBox() {
			public List tools(AutomatonPane view, AutomatonDrawer drawer) {
				LinkedList tools = new LinkedList();
				tools.add(new ArrowNontransitionTool(view, drawer));
				tools.add(new ACCTool(view, drawer, true));
				return tools;
			}
		});

		JToolBar bar = ep.getToolBar();
		bar.addSeparator();
		bar.add(doStepAction);
		bar.add(doAllAction);
		bar.add(exportAction);
		add(ep, BorderLayout.CENTER);
	}

	/**
	 * A single space keeps the height of a label that has no message.
	 */
	private void showStatus() {
		mainLabel.setText(translator.getStatusStr() + " ");
		detailLabel.setText("  " + translator.getNextStepStr());
	}

	/**
	 * The states that a step makes (the copies of the Buchi construction, the complement of a
	 * universal quantifier) are placed apart again.
	 */
	private void afterStep() {
		GEMLayout.layout(automaton);
		automaton.updateTransDisplay();
		showStatus();
		repaint();
	}

	AbstractAction doStepAction = new AbstractAction("Do Step") {
		public void actionPerformed(ActionEvent e) {
			translator.doStep();
			afterStep();
		}
	};

	AbstractAction doAllAction = new AbstractAction("Do All") {
		public void actionPerformed(ActionEvent e) {
			translator.doLeft();
			afterStep();
		}
	};

	AbstractAction exportAction = new AbstractAction("Export") {
		public void actionPerformed(ActionEvent e) {
			OmegaAutomaton omega = (OmegaAutomaton) automaton.clone();
			omega.setDescription(formula.toString());
			FrameFactory.createFrame(omega);
		}
	};
}
