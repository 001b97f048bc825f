package logic.temporal.qptl.gui;

import gui.action.OptionPaneFactory;
import gui.environment.EnvironmentFrame;
import gui.environment.tag.CriticalTag;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import logic.temporal.qptl.QPTL;
import logic.temporal.qptl.util.QPTLUtil;

/**
 * Opens a tab in which the QPTL formula of the frame is translated to a Buchi automaton step by
 * step.
 */
public class QPTLStepConvertAction extends QPTLAction {
	public QPTLStepConvertAction(EnvironmentFrame frame) {
		super("Step-by-step QPTL to Buchi", frame);
	}

	/**
	 * An empty formula or a syntax error is reported by QPTLUtil.parse, and no tab is added.
	 */
	public void actionPerformed(ActionEvent ae) {
		QPTLEnvironment env = getEnvironment();
		QPTLFormula formula = (QPTLFormula) env.getObject();
		QPTL f = QPTLUtil.parse(env, formula.getFormulaString());
		if (f == null)
			return;
		QPTLStepPane plugin;
		try {
			plugin = new QPTLStepPane(frame, f);
		} catch (IllegalArgumentException ex) {
			OptionPaneFactory.showMessageDialog(env,
					"The QPTL formula can not be converted to prenex normal form.",
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		env.add(plugin, "Step-by-step QPTL to BA", new CriticalTag() {});
		env.setActive(plugin);

		frame.setDescription(" [Original QPTL Formula: " + f.toString() + "]");
	}

	public static boolean isApplicable(Object object) {
		return (object instanceof QPTLFormula);
	}
}
