/*
 * Menu item bound to one UndoableEdit, registered as its own listener, that undoes that edit when
 * chosen.
 */
package gui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.undo.UndoableEdit;

class UndoMenuItem extends JMenuItem implements ActionListener {

	private static final long serialVersionUID = -2119980523254176694L;
	private UndoableEdit comp = null;

	public UndoMenuItem(UndoableEdit comp) {
		super("Undo(U)", KeyEvent.VK_U);
		this.comp = comp;
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		// Does nothing when the edit is null or canUndo is false, instead of letting undo throw
		// CannotUndoException.
		if (comp != null && comp.canUndo())
			comp.undo();
	}

}
