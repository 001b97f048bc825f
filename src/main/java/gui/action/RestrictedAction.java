package gui.action;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.InputEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The base of the menu actions.
 *
 */
public abstract class RestrictedAction extends AbstractAction {
	/** the platform's menu shortcut modifier (Ctrl where there is no screen) */
	public static final int MAIN_MENU_MASK = GraphicsEnvironment.isHeadless() ? InputEvent.CTRL_DOWN_MASK
			: Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();

	public RestrictedAction(String string, Icon icon) {
		super(string, icon);
	}

	/**
	 * Subclasses that suit only some objects hide this with their own test.
	 * @return true: the action suits any object
	 */
	public static boolean isApplicable(Object object) {
		return true;
	}
}
