package gui.action;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The message dialogs and the input and selection panes of the actions.
 *
 */
public class OptionPaneFactory {
	/** the value of a pane whose OK button was pressed */
	public static final Integer YES = Integer.valueOf(JOptionPane.YES_OPTION);

	private OptionPaneFactory() {
	}

	public static void showMessageDialog(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message);
	}

	public static void showMessageDialog(Component parent, String message, String title, int type) {
		JOptionPane.showMessageDialog(parent, message, title, type);
	}

	/**
	 * A pane that asks for a line of text with OK and Cancel; its input value is the text, "" if
	 * none was confirmed.
	 */
	public static JOptionPane getInputPane(String message) {
		JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
		pane.setWantsInput(true);
		pane.setInputValue("");
		return pane;
	}

	/**
	 * A pane that offers the items in a list with OK and Cancel; its input value is the chosen
	 * item and its value YES when OK was pressed.
	 */
	public static JOptionPane getSelectionPane(String message, Object[] items) {
		JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
		pane.setWantsInput(true);
		pane.setSelectionValues(items);
		pane.setInitialSelectionValue(items[0]);
		return pane;
	}
}
