package gui.environment;

import gui.editor.Editable;
import gui.editor.PopupTextField;
import gui.environment.tag.PermanentTag;
import gui.menu.MenuItemFactory;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ltl.LTLFormula;

/**
 * The environment of an LTL frame: one tab in which the PTL formula is edited in a text field;
 * every edit goes to the LTLFormula that the actions parse.
 *
 */
public class LTLEnvironment extends Environment {
	private PopupTextField field = new PopupTextField();

	public LTLEnvironment(LTLFormula formula) {
		super(formula);

		JPopupMenu menu = new JPopupMenu();
		menu.add(MenuItemFactory.getCutMenuItem(field));
		menu.add(MenuItemFactory.getCopyMenuItem(field));
		menu.add(MenuItemFactory.getPasteMenuItem(field));
		menu.addSeparator();
		menu.add(MenuItemFactory.getUndoMenuItem(field));
		menu.add(MenuItemFactory.getRedoMenuItem(field));
		field.setPopupMenu(menu);

		field.setText(formula.asString());
		field.getUndoManager().discardAllEdits();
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

		add(new FormulaPane(), "PTL Formula", new PermanentTag() {});
	}

	private void store() {
		((LTLFormula) getObject()).change(field.getText());
	}

	/**
	 * The tab that holds the text field.
	 */
	private class FormulaPane extends JPanel implements Editable {
		FormulaPane() {
			super(new BorderLayout());
			JPanel row = new JPanel(new BorderLayout());
			row.add(new JLabel("PTL Formula: "), BorderLayout.WEST);
			row.add(field, BorderLayout.CENTER);
			add(row, BorderLayout.NORTH);
		}

		public Object getEditObject() {
			return getObject();
		}

		public String getDescription() {
			return "PTL Formula";
		}
	}
}
