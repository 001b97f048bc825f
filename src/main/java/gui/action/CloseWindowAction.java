/*
 * A menu action that asks the frame it was built with to close.
 */
package gui.action;

import gui.environment.EnvironmentFrame;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Closes a frame.
 *
 */
public class CloseWindowAction extends RestrictedAction {
	private EnvironmentFrame frame;

	public CloseWindowAction(EnvironmentFrame frame) {
		super("Close", null);
		this.frame = frame;
		// The shortcut is W with the platform's menu modifier.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_W, MAIN_MENU_MASK));
	}

	public void actionPerformed(ActionEvent e) {
		frame.close();
	}
}
