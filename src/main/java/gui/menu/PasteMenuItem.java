/*
 * Menu item bound to one text component; it registers itself as its own listener, so choosing it
 * calls that component's paste directly.
 */
package gui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

class PasteMenuItem extends JMenuItem implements ActionListener {

	private static final long serialVersionUID = -1589108897691692271L;
	JTextComponent comp = null;

	public PasteMenuItem(JTextComponent comp) {
		super("Paste(V)", KeyEvent.VK_V);
		this.comp = comp;
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		// The component must be non-null here, or this throws NullPointerException.
		comp.paste();
	}

}
