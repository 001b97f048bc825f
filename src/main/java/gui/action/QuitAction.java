/*
 * Menu action, bound to Q with the main menu mask, that tries to close every open environment
 * frame in turn and exits the program only if each one agrees to close.
 */
package gui.action;

import gui.environment.EnvironmentFrame;
import gui.environment.Universe;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class QuitAction extends RestrictedAction
    {
	public QuitAction()
	    {
		super("Quit", null);
		
		putValue(ACCELERATOR_KEY, 
			 KeyStroke.getKeyStroke(KeyEvent.VK_Q, 
						MAIN_MENU_MASK));
	    }

	public static void beginQuit()
	{    
	    EnvironmentFrame[] frames = Universe.frames();
	    System.out.println("# of frame in unirverse:"+frames.length);
	    
	    for (int i = 0; i < frames.length; ++i)
		{
		    // The first frame that refuses to close ends the quit without exiting, and later
		    // frames are not asked.
		    if (!frames[i].close()) return;
		}
	    
	    // -- all of the windows closed okay, so we can safely exit.
	    System.exit(0);
	}

	public void actionPerformed(ActionEvent e)
	{
	    beginQuit();
	}
    }
