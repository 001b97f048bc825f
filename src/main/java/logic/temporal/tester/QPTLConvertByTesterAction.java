/*
 * Menu action that translates the QPTL formula of the current environment into a Büchi automaton
 * on a background thread. The worker disables the top-level window, shows a progress bar when that
 * window is a JFrame, parses the formula, builds an FDS, and converts it with JDS2GBuchi. It then
 * prunes and optimizes the generalized Büchi automaton, converts it to a plain Büchi automaton,
 * lays it out and opens it in a new frame described by the formula.
 */
package logic.temporal.tester;

import automata.fsa.omega.OMAConvertor;
import automata.fsa.omega.OmegaAutomaton;
import automata.fsa.omega.StateReducer;
import automata.graph.GEMLayout;

import gui.ProgressBar;
import gui.action.OptionPaneFactory;
import gui.environment.EnvironmentFrame;
import gui.environment.FrameFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import logic.temporal.qptl.QPTL;
import logic.temporal.qptl.gui.QPTLAction;
import logic.temporal.qptl.gui.QPTLEnvironment;
import logic.temporal.qptl.gui.QPTLFormula;
import logic.temporal.qptl.util.QPTLUtil;

import mileria.Tableau;

public class QPTLConvertByTesterAction extends QPTLAction {
	public QPTLConvertByTesterAction(EnvironmentFrame frame) {
		super("Translate by Tester", frame);
	}

	public void actionPerformed(ActionEvent ae) {
		final QPTLEnvironment env = getEnvironment();

		Runnable task = new Runnable() {
			public void run() {
				Component root = env;
				// Climbs to the topmost ancestor so the whole window, not just the formula panel,
				// is disabled while the translation runs.
				while (root.getParent() != null)
					root = root.getParent();
				root.setEnabled(false);
				ProgressBar bar = null;
				if (root instanceof JFrame) {
					JFrame frame = (JFrame) root;
					bar = new ProgressBar(frame, true);
					// center the 400x150 progress bar on the frame
					int x = (int) frame.getLocation().getX() + frame.getWidth()
							/ 2 - 400
							/ 2;
					// With the frame at (100, 50) and size 800x600, the x above is 100 + 400 - 200
					// = 300 and this y is 50 + 300 - 75 = 275.
					int y = (int) frame.getLocation().getY()
							+ frame.getHeight()
							/ 2
							- 150
							/ 2;
					bar.setLocation(x, y);
					bar.setText("Translating");
					bar.start();
				}

				QPTLFormula formula = (QPTLFormula) env.getObject();
				QPTL f = QPTLUtil.parse(env, formula.getFormulaString());
				// A null parse result skips the translation; the progress bar is still closed and
				// the window re-enabled below.
				if (f != null) {
					try {
						FDS fds = new FDS(f);
						JDS2GBuchi j2b = new JDS2GBuchi(fds);
						OmegaAutomaton omega = j2b.getOmegaAutomaton();

						// Unreachable and dead states are removed before the Tableau optimization;
						// GLBuchi2Buchi returns a new automaton, so omega is reassigned and only
						// that result is laid out and shown.
						StateReducer.removeUnReachable(omega);
						StateReducer.removeDead(omega);
						Tableau.OptimizeGLBuchi(omega);
						omega = OMAConvertor.GLBuchi2Buchi(omega);
						GEMLayout.layout(omega);
						EnvironmentFrame frame = FrameFactory.createFrame(omega);
						frame.setDescription(f.toString());
					} catch (IllegalArgumentException ex) {
						OptionPaneFactory
								.showMessageDialog(env,
										"The QPTL formula can not be converted to prenex normal form.",
										"Error",
										javax.swing.JOptionPane.ERROR_MESSAGE);
					} catch (NullPointerException ex) {
						// A NullPointerException is printed to standard error and reported as a
						// failure of the tester translation.
						ex.printStackTrace();
						OptionPaneFactory.showMessageDialog(env,
								"The QPTL formula can not be translated by the tester.",
								"Error", javax.swing.JOptionPane.ERROR_MESSAGE);
					}
				}
				// Runs after the success path and after both handled exceptions, so in those cases
				// the window is usable again.
				if (bar != null)
					bar.close();
				root.setEnabled(true);
			}
		};

		// A fresh thread per invocation keeps the Swing event thread free while the translation
		// runs.
		Thread worker = new Thread(task);
		worker.start();
	}

	/**
	 * The action is offered only when the environment object is a QPTLFormula, the type the worker
	 * casts to.
	 */
	public static boolean isApplicable(Object object) {
		return (object instanceof QPTLFormula);
	}
}
