/*
 * A menu item that moves the selection of the text component it was built with to the clipboard,
 * removing it from the text.
 */
package gui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

class CutMenuItem extends JMenuItem implements ActionListener {

	private static final long serialVersionUID = -5172354870129480571L;
	JTextComponent comp = null;

	public CutMenuItem(JTextComponent comp) {
		super("Cut(X)", KeyEvent.VK_X);
		this.comp = comp;
		addActionListener(this);
	}

	/**
	 * With nothing selected, cut does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		comp.cut();
	}

}
