package gui.action;

import java.awt.event.ActionEvent;

/**
 * Display help information about how to use the overall Environment.
 *
 */
public class NewHelpAction extends HelpAction {

    /**
     * Only defines an action performed.
     *
     * @param event the action event
     */

    public void actionPerformed(ActionEvent event) {

	// Simply display the appropriate html.

	displayHelp();
    }
}
