package logic.temporal.qptl.gui;

import gui.environment.EnvironmentFrame;
import gui.environment.tag.CriticalTag;

import java.awt.event.ActionEvent;

import logic.temporal.qptl.QPTL;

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
		QPTL f = parseFormula();
		if (f == null)
			return;
		QPTLStepPane plugin;
		try {
			plugin = new QPTLStepPane(frame, f);
		} catch (IllegalArgumentException ex) {
			showNotPrenex();
			return;
		}

		QPTLEnvironment env = getEnvironment();
		env.add(plugin, "Step-by-step QPTL to BA", new CriticalTag() {});
		env.setActive(plugin);

		frame.setDescription(" [Original QPTL Formula: " + f.toString() + "]");
	}

	public static boolean isApplicable(Object object) {
		return (object instanceof QPTLFormula);
	}
}
