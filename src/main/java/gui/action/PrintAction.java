/*
 * Sends the environment's active component to the printer as a single page, drawn at its screen
 * size or scaled down to fit, once the user confirms the print dialog.
 */
package gui.action;

import gui.environment.Environment;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.KeyStroke;

/**
 * Prints the active tab of an environment, scaled down to fit one page.
 *
 */
public class PrintAction extends RestrictedAction {
	private Environment environment;

	public PrintAction(Environment environment) {
		super("Print...", null);
		this.environment = environment;
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, MAIN_MENU_MASK));
	}

	public void actionPerformed(ActionEvent e) {
		// getActive must return a Component, or this cast throws.
		final Component component = (Component) environment.getActive();
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(new Printable() {
			public int print(Graphics g, PageFormat format, int page) {
				// Only page 0 exists; returning NO_SUCH_PAGE for any later index ends the job
				// after one page.
				if (page > 0)
					return NO_SUCH_PAGE;
				Graphics2D g2 = (Graphics2D) g;
				// Moves the origin into the printable area so the drawing starts inside the
				// margins.
				g2.translate(format.getImageableX(), format.getImageableY());
				// Capped at 1 so a small component is never enlarged; e.g. 936 by 400 on a 468 by
				// 648 area gives min(0.5, 1.62) = 0.5.
				double scale = Math.min(1.0, Math.min(format.getImageableWidth() / component.getWidth(),
						format.getImageableHeight() / component.getHeight()));
				g2.scale(scale, scale);
				component.printAll(g2);
				return PAGE_EXISTS;
			}
		});
		// Cancelling the dialog prints nothing.
		if (!job.printDialog())
			return;
		try {
			job.print();
		} catch (PrinterException ex) {
			OptionPaneFactory.showMessageDialog(component, "Printing failed: " + ex.getMessage());
		}
	}
}
