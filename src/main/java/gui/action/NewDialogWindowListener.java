package gui.action;

import gui.environment.Universe;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the top menu window ends the program when no frame is open; otherwise the window is
 * only hidden (NewAction shows it again), and the program ends when the last frame closes.
 *
 */
public class NewDialogWindowListener extends WindowAdapter {
	/** the top menu window, null until the program shows it */
	private static NewAction.NewDialog dialog = null;

	public NewDialogWindowListener(NewAction.NewDialog dialog) {
		NewDialogWindowListener.dialog = dialog;
	}

	public void windowClosing(WindowEvent e) {
		if (Universe.numberOfFrames() == 0)
			QuitAction.beginQuit();
	}

	/**
	 * Called by a frame that has closed: ends the program if that was the last frame and the top
	 * menu window is hidden.
	 */
	public static void frameClosed() {
		if (Universe.numberOfFrames() == 0 && dialog != null && !dialog.isVisible())
			QuitAction.beginQuit();
	}
}
