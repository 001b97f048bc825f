/*
 * Checks that closing LTLInput's formula dialog with the window close control, without OK, prints
 * nothing to standard output. A Swing Timer sends WINDOW_CLOSING to visible dialogs while the
 * action runs on the event thread with System.out redirected to a buffer.
 */
package ltl;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

public class LTLInputTest {

	@Test
	public void closingTheDialogGivesNoFormula() throws Exception {
		final LTLInput input = new LTLInput();
		// closes the formula dialog as a user does, without OK
		Timer closer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Every 100 ms, any visible JDialog is closed.
				Window[] w = Window.getWindows();
				for (int i = 0; i < w.length; i++)
					if (w[i] instanceof JDialog && w[i].isVisible())
						w[i].dispatchEvent(new WindowEvent(w[i], WindowEvent.WINDOW_CLOSING));
			}
		});
		closer.start();
		// Kept so the finally block can restore it.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			// on the event thread, so the dialog's own event loop runs the closer
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					input.actionPerformed(null);
				}
			});
		} finally {
			// In finally, so a failure leaves neither the stream redirected nor the timer running.
			System.setOut(out);
			closer.stop();
			input.dispose();
		}
		// Empty output means no formula was reported.
		assertEquals("", printed.toString());
	}
}
