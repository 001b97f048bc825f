/*
 * Menu action that opens the preference dialog centred over the parent frame.
 */
package config;

import gui.action.RestrictedAction;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class ConfigurationAction extends RestrictedAction {
	JFrame parent = null;
	public ConfigurationAction(JFrame parent) {
		super("Configuration", null);
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		ConfigurationDialog configDialog = new ConfigurationDialog(parent);
		configDialog.setSize(250,350);
		// The centre offset uses the 250x350 size set just above, e.g. a parent at x=100 and 800
		// wide gives 100+400-125=375.
		int x = parent.getX()+parent.getWidth()/2-configDialog.getBounds().width/2;
		int y = parent.getY()+parent.getHeight()/2-configDialog.getBounds().height/2;
		configDialog.setLocation(x,y);
		configDialog.setVisible(true);
	}
}
