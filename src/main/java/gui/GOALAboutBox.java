package gui;

import javax.swing.JOptionPane;

/**
 * The About box.
 *
 */
public class GOALAboutBox {
	/** the text of the box */
	private static final String TEXT = "<html><b>Omega-Automata and Temporal Logic Tool</b><br><br>"
			+ "Draw and test Buchi and generalized Buchi automata,<br>"
			+ "translate PTL and QPTL formulas to Buchi automata,<br>"
			+ "complement, intersect and compare automata.<br><br>"
			+ "Java " + System.getProperty("java.version") + "</html>";

	public GOALAboutBox() {
	}

	/**
	 * Shows the box over the active window.
	 */
	public void displayBox() {
		JOptionPane.showMessageDialog(java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.getActiveWindow(), TEXT, "About", JOptionPane.INFORMATION_MESSAGE);
	}
}
