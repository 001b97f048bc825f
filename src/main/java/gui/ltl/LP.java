package gui.ltl;

import automata.fsa.omega.OMAConvertor;
import automata.fsa.omega.OmegaAutomaton;
import automata.graph.GEMLayout;

import gui.editor.ACCTool;
import gui.editor.ArrowNontransitionTool;
import gui.editor.Editable;
import gui.editor.EditorPane;
import gui.editor.ToolBox;
import gui.environment.EnvironmentFrame;
import gui.environment.FrameFactory;
import gui.environment.LTLEnvironment;
import gui.viewer.AutomatonDrawer;
import gui.viewer.AutomatonPane;
import gui.viewer.EnhancedSelectionDrawer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import ltl.LTL;
import ltl.LTLFormula;

import mileria.Tableau;

/**
 * The step-by-step translation of a PTL formula to a Buchi automaton, in the steps of
 * Tableau.MILERIA: the tableau as a generalized Buchi automaton, its optimization, and the
 * translation to a Buchi automaton. Each step converts the shown automaton in place; Export opens
 * a copy of it in a new frame.
 */
public class LP extends JPanel implements Editable {
	static final int STEP_GBA = 0;
	static final int STEP_OPT = 1;
	static final int STEP_BA = 2;
	static final int STEP_FINAL = 3;

	EnvironmentFrame frame;
	LTLEnvironment environment;
	LTLFormula formula;
	Tableau tableau;
	JLabel mainLabel = new JLabel(); //label to show main message
	JLabel detailLabel = new JLabel(); //label to show detail message
	OmegaAutomaton automaton = new OmegaAutomaton();
	/** the step the next doStep runs */
	int step = STEP_GBA;

	public Object getEditObject() {
		return automaton;
	}

	public String getDescription() {
		return "";
	}

	public LP(EnvironmentFrame frame, LTLEnvironment env, LTL ltl, LTLFormula formula) {
		this.frame = frame;
		this.environment = env;
		this.formula = formula;
		tableau = new Tableau(ltl);
		this.setLayout(new BorderLayout());
		JPanel labels = new JPanel(new BorderLayout());
		labels.add(mainLabel, BorderLayout.NORTH);
		labels.add(detailLabel, BorderLayout.SOUTH);
		add(labels, BorderLayout.NORTH);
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
	 * Runs the next step; nothing once the translation is complete.
	 */
	void doStep() {
		switch (step) {
			case STEP_GBA:
				// element 0 is the automaton, element 1 its acceptance family
				ArrayList list = tableau.LTL2GBStep();
				OmegaAutomaton gba = (OmegaAutomaton) list.get(0);
				gba.setACC((short) 2, (Vector) list.get(1));
				automaton.copy(gba);
				break;
			case STEP_OPT:
				Tableau.OptimizeGLBuchi(automaton);
				break;
			case STEP_BA:
				automaton.copy(OMAConvertor.GLBuchi2Buchi(automaton));
				// the copies of each state start on the same point
				GEMLayout.layout(automaton);
				break;
			default:
				return;
		}
		step++;
		automaton.updateTransDisplay();
		showStatus();
		repaint();
	}

	boolean isComplete() {
		return step == STEP_FINAL;
	}

	/**
	 * The labels tell the step just done and the next one.
	 */
	private void showStatus() {
		switch (step) {
			case STEP_GBA:
				mainLabel.setText("<The PTL formula is: " + formula.asString() + ">");
				detailLabel.setText("  Next step is building the tableau of the formula as a generalized Buchi automaton");
				break;
			case STEP_OPT:
				mainLabel.setText("<The generalized Buchi automaton of the tableau was built>");
				detailLabel.setText("  Next step is optimizing the generalized Buchi automaton");
				break;
			case STEP_BA:
				mainLabel.setText("<Optimization of the generalized Buchi automaton was done>");
				detailLabel.setText("  Next step is translating from the generalized Buchi automaton to Buchi automaton");
				break;
			default:
				mainLabel.setText("<Translation was completed>");
				detailLabel.setText("  Press \"Export\" for further manipulation");
				break;
		}
	}

	AbstractAction doStepAction = new AbstractAction("Do Step") {
		public void actionPerformed(ActionEvent e) {
			doStep();
		}
	};

	AbstractAction doAllAction = new AbstractAction("Do All") {
		public void actionPerformed(ActionEvent e) {
			while (!isComplete())
				doStep();
		}
	};

	AbstractAction exportAction = new AbstractAction("Export") {
		public void actionPerformed(ActionEvent e) {
			OmegaAutomaton omega = (OmegaAutomaton) automaton.clone();
			omega.setDescription(formula.asString());
			omega.updateTransDisplay();
			FrameFactory.createFrame(omega);
		}
	};
}
