package gui.editor;

import automata.fsa.omega.OmegaAutomaton;
import automata.graph.GEMLayout;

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

/**
 * A tab in which an automaton is converted in place one step at a time: two labels tell the step
 * just done and the next one, an editor only shows the automaton, and its tool bar has Do Step,
 * Do All and Export, which opens a copy of the automaton in a new frame.
 *
 */
public abstract class StepPane extends JPanel implements Editable {
	protected JLabel mainLabel = new JLabel(); //label to show main message
	protected JLabel detailLabel = new JLabel(); //label to show detail message
	protected OmegaAutomaton automaton = new OmegaAutomaton();

	public Object getEditObject() {
		return automaton;
	}

	public String getDescription() {
		return "";
	}

	/**
	 * Lays out the labels and the editor; a subclass calls it once it can show its status.
	 */
	protected void build() {
		setLayout(new BorderLayout());
		JPanel labels = new JPanel(new BorderLayout());
		labels.add(mainLabel, BorderLayout.NORTH);
		labels.add(detailLabel, BorderLayout.SOUTH);
		add(labels, BorderLayout.NORTH);
		showStatus();

		EditorPane ep = new EditorPane(new EnhancedSelectionDrawer(automaton), new ToolBox() {
			public List tools(AutomatonPane view, AutomatonDrawer drawer) {
				LinkedList tools = new LinkedList();
				tools.add(new ArrowNontransitionTool(view, drawer));
				tools.add(new ACCTool(view, drawer, true));
				return tools;
			}
		});
		JToolBar bar = ep.getToolBar();
		bar.addSeparator();
		bar.add(new AbstractAction("Do Step") {
			public void actionPerformed(ActionEvent e) {
				doStep();
				stepDone();
			}
		});
		bar.add(new AbstractAction("Do All") {
			public void actionPerformed(ActionEvent e) {
				doAll();
				stepDone();
			}
		});
		bar.add(new AbstractAction("Export") {
			public void actionPerformed(ActionEvent e) {
				OmegaAutomaton omega = (OmegaAutomaton) automaton.clone();
				omega.setDescription(exportDescription());
				omega.updateTransDisplay();
				FrameFactory.createFrame(omega);
			}
		});
		add(ep, BorderLayout.CENTER);
	}

	/**
	 * The states that a step makes are placed apart, and the automaton and the status are shown
	 * anew.
	 */
	private void stepDone() {
		GEMLayout.layout(automaton);
		automaton.updateTransDisplay();
		showStatus();
		repaint();
	}

	/**
	 * Runs the next step; nothing once the conversion is complete.
	 */
	protected abstract void doStep();

	/**
	 * Runs the steps that are left.
	 */
	protected abstract void doAll();

	/**
	 * Sets the labels to the step just done and the next one.
	 */
	protected abstract void showStatus();

	/**
	 * @return the description of the exported automaton
	 */
	protected abstract String exportDescription();
}
