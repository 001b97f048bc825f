/*
 * Listener that passes each Cancel button click to the dialog's cancel handler without changing
 * the event.
 */
package config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigurationDialog_cancel_actionAdapter implements ActionListener {
	private ConfigurationDialog adaptee;

	ConfigurationDialog_cancel_actionAdapter(ConfigurationDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cancel_actionPerformed(e);
	}
}
