/*
 * Menu action that shows an about box created once and shared by all instances.
 */
package gui.action;

import gui.GOALAboutBox;

import java.awt.event.ActionEvent;

public class AboutAction
	extends RestrictedAction
{
public AboutAction()
{
	super("About...", null);
}
public void actionPerformed(ActionEvent e)
{
	BOX.displayBox();
}
private static final GOALAboutBox BOX = new GOALAboutBox();
}
