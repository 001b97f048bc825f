package gui.action;

import javax.swing.Icon;

/**
 * The base of the actions on an automaton.
 *
 */
public abstract class AutomatonAction extends RestrictedAction {
	public AutomatonAction(String string, Icon icon) {
		super(string, icon);
	}
}
