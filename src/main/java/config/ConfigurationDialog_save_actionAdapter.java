/*
 * Listener that passes each Save button click to the dialog's save handler without changing the
 * event.
 */
package config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigurationDialog_save_actionAdapter implements ActionListener {
	private ConfigurationDialog adaptee;

	ConfigurationDialog_save_actionAdapter(ConfigurationDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.save_actionPerformed(e);
	}
}
