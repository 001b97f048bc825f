package gui.environment;

import gui.editor.Editable;
import gui.editor.PopupTextField;
import gui.environment.tag.PermanentTag;
import gui.menu.MenuItemFactory;

import java.awt.BorderLayout;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The environment of a formula frame: one tab in which the formula is edited in a text field with
 * a popup menu (Cut, Copy, Paste, Undo, Redo); every edit goes to the formula at once.
 *
 */
public abstract class FormulaEnvironment extends Environment {
	private PopupTextField field = new PopupTextField();

	/**
	 * @param formula the formula object
	 * @param text its text
	 * @param title the title of the tab
	 */
	public FormulaEnvironment(Serializable formula, String text, final String title) {
		super(formula);

		JPopupMenu menu = new JPopupMenu();
		menu.add(MenuItemFactory.getCutMenuItem(field));
		menu.add(MenuItemFactory.getCopyMenuItem(field));
		menu.add(MenuItemFactory.getPasteMenuItem(field));
		menu.addSeparator();
		menu.add(MenuItemFactory.getUndoMenuItem(field));
		menu.add(MenuItemFactory.getRedoMenuItem(field));
		field.setPopupMenu(menu);

		// The text read from a file is not an edit that Undo takes back.
		field.setText(text);
		field.getUndoManager().discardAllEdits();
		store(field.getText());
		field.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				store(field.getText());
			}

			public void removeUpdate(DocumentEvent e) {
				store(field.getText());
			}

			public void changedUpdate(DocumentEvent e) {
				store(field.getText());
			}
		});

		class FormulaPane extends JPanel implements Editable {
			FormulaPane() {
				super(new BorderLayout());
				JPanel row = new JPanel(new BorderLayout());
				row.add(new JLabel(title + ": "), BorderLayout.WEST);
				row.add(field, BorderLayout.CENTER);
				add(row, BorderLayout.NORTH);
			}

			public Object getEditObject() {
				return getObject();
			}

			public String getDescription() {
				return title;
			}
		}
		add(new FormulaPane(), title, new PermanentTag() {});
	}

	/**
	 * Puts the text of the field into the formula.
	 * @param text the text
	 */
	protected abstract void store(String text);
}
