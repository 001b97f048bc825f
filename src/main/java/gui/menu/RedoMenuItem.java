/*
 * Menu item bound to one UndoableEdit, registered as its own listener, that redoes that edit when
 * chosen.
 */
package gui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.undo.UndoableEdit;

class RedoMenuItem extends JMenuItem implements ActionListener {

	private static final long serialVersionUID = 95780025703120775L;
	private UndoableEdit comp = null;

	public RedoMenuItem(UndoableEdit comp) {
		super("Redo(R)", KeyEvent.VK_R);
		this.comp = comp;
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		// Does nothing when the edit is null or canRedo is false, instead of letting redo throw
		// CannotRedoException.
		if (comp != null && comp.canRedo())
			comp.redo();
	}

}
