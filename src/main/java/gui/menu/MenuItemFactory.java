/*
 * Static factory methods that hand out edit menu items, each bound to a text component or to one
 * undoable edit, returned as plain JMenuItem so callers need not name the item classes.
 */
package gui.menu;

import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoableEdit;

public class MenuItemFactory {

	public MenuItemFactory() {
	}

	public static JMenuItem getCutMenuItem(JTextComponent comp) {
		return new CutMenuItem(comp);
	}

	public static JMenuItem getCopyMenuItem(JTextComponent comp) {
		return new CopyMenuItem(comp);
	}

	public static JMenuItem getPasteMenuItem(JTextComponent comp) {
		return new PasteMenuItem(comp);
	}

	/**
	 * Undo and redo items take an UndoableEdit instead of a text component and act on that one
	 * edit.
	 */
	public static JMenuItem getUndoMenuItem(UndoableEdit comp) {
		return new UndoMenuItem(comp);
	}

	public static JMenuItem getRedoMenuItem(UndoableEdit comp) {
		return new RedoMenuItem(comp);
	}

}
