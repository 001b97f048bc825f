package logic.temporal.qptl.gui;

import gui.editor.Editable;
import gui.editor.PopupTextField;
import gui.environment.Environment;
import gui.environment.tag.PermanentTag;
import gui.menu.MenuItemFactory;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The environment of a QPTL frame: one tab in which the formula is edited in a text field with a
 * popup menu (Cut, Copy, Paste, Undo, Redo).
 */
public class QPTLEnvironment extends Environment {
	private PopupTextField field = new PopupTextField();

	public QPTLEnvironment(QPTLFormula formula) {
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
		field.setText(formula.getFormulaString());
		field.getUndoManager().discardAllEdits();
		store();

		// Every edit goes to the formula at once.
		field.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				store();
			}

			public void removeUpdate(DocumentEvent e) {
				store();
			}

			public void changedUpdate(DocumentEvent e) {
				store();
			}
		});

		add(new FormulaPane(), "QPTL Formula", new PermanentTag() {});
	}

	/**
	 * Blank text is kept as null, so that every translation reports an empty formula rather than a
	 * syntax error (QPTLUtil.parse tells the two apart by null).
	 */
	private void store() {
		String text = field.getText();
		((QPTLFormula) getObject()).setFormulaString(text.trim().length() == 0 ? null : text);
	}

	/**
	 * The tab that holds the text field.
	 */
	private class FormulaPane extends JPanel implements Editable {
		FormulaPane() {
			super(new BorderLayout());
			JPanel row = new JPanel(new BorderLayout());
			row.add(new JLabel("QPTL Formula: "), BorderLayout.WEST);
			row.add(field, BorderLayout.CENTER);
			add(row, BorderLayout.NORTH);
		}

		public Object getEditObject() {
			return getObject();
		}

		public String getDescription() {
			return "QPTL Formula";
		}
	}
}
