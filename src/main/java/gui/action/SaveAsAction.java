package gui.action;

import gui.environment.Environment;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Writes the object of an environment to a file the user picks with the
 * chooser.
 *
 */
public class SaveAsAction extends SaveAction {
	private static final long serialVersionUID = 1L;

	public SaveAsAction(Environment environment) {
		super("Save As...", environment);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, MAIN_MENU_MASK | InputEvent.SHIFT_DOWN_MASK));
	}

	public void actionPerformed(ActionEvent e) {
		save(environment, true);
	}
}
