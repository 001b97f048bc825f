package logic.temporal.qptl.gui;

import gui.action.RestrictedAction;
import gui.environment.EnvironmentFrame;

/**
 * The base of the actions of a QPTL frame. ShowCaseAction extends it too and is built in frames
 * that hold no QPTL formula, so the environment is only cast when it is asked for.
 */
public abstract class QPTLAction extends RestrictedAction {
	protected EnvironmentFrame frame;

	public QPTLAction(String description, EnvironmentFrame frame) {
		super(description, null);
		this.frame = frame;
	}

	/**
	 * The environment of the frame, which must be a QPTL environment.
	 */
	public QPTLEnvironment getEnvironment() {
		return (QPTLEnvironment) frame.getEnvironment();
	}
}
