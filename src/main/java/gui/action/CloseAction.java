/*
 * Closes the active tab of an environment and clears the frame's description. It listens for
 * environment changes and recomputes its enabled state on each one, so a tab tagged permanent
 * can't be dismissed.
 */
package gui.action;

import gui.editor.Editable;
import gui.environment.Environment;
import gui.environment.EnvironmentFrame;
import gui.environment.tag.PermanentTag;
import gui.environment.tag.Tag;
import gui.ltl.LP;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CloseAction
	extends RestrictedAction
{
EnvironmentFrame frame;
private Environment environment;
public CloseAction(EnvironmentFrame frame, Environment environment)
	{
	super("Dismiss Tab", null);
	this.environment = environment;
	this.frame = frame;
	// Bound to Escape together with the platform's menu modifier.
	putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, MAIN_MENU_MASK));
	environment.addChangeListener
		(new ChangeListener()
			{
			public void stateChanged(ChangeEvent e)
				{checkEnabled();}
			}
		);
	checkEnabled();
	}
public void actionPerformed(ActionEvent e)
	{
	Editable ed = environment.getActive();
	// An LP tab also gets the frame's closeACC call, made before the tab is removed.
	if(ed instanceof LP) {
	  frame.closeACC();

	}
	environment.remove(ed);
	frame.setDescription(null);
	}

private void checkEnabled()
	{
	Tag tag = environment.getTag(environment.getActive());
	setEnabled(!(tag instanceof PermanentTag));
	}
}
