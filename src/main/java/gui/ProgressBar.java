package gui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A small window with a text and a busy bar, shown while a long operation runs on another thread.
 * start and close may be called from that thread: they are done on the event thread, in order.
 *
 */
public class ProgressBar extends JDialog {
	private JLabel label = new JLabel(" ");

	public ProgressBar(JFrame owner) {
		this(owner, false);
	}

	/**
	 * @param owner the frame the operation works for
	 * @param modal whether the owner takes no input while the window shows
	 */
	public ProgressBar(JFrame owner, boolean modal) {
		super(owner, "Please wait", modal);
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		JPanel panel = new JPanel(new BorderLayout(0, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		panel.add(label, BorderLayout.NORTH);
		panel.add(bar, BorderLayout.CENTER);
		getContentPane().add(panel);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setSize(400, 150);
	}

	public void setText(String text) {
		label.setText(text);
		setTitle(text);
	}

	/**
	 * Shows the window.
	 */
	public void start() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setVisible(true);
			}
		});
	}

	/**
	 * Closes the window.
	 */
	public void close() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dispose();
			}
		});
	}
}
