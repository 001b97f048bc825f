/*
 * A menu item that copies the selection of the text component it was built with to the clipboard.
 */
package gui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

class CopyMenuItem extends JMenuItem implements ActionListener {

	private static final long serialVersionUID = 3301976623812048117L;
	JTextComponent comp = null;

	public CopyMenuItem(JTextComponent comp) {
		super("Copy(C)", KeyEvent.VK_C);
		this.comp = comp;
		// The item listens to itself, so choosing it runs actionPerformed.
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		comp.copy();
	}

}
