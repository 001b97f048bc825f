/*
 * Picks a help page by the class of the environment and shows it through HelpAction's displayHelp.
 */
package gui.action;

import gui.environment.AutomatonEnvironment;
import gui.environment.Environment;
import gui.environment.LTLEnvironment;

import java.awt.event.ActionEvent;

/**
 * Shows the help on the kind of frame that holds the environment.
 *
 */
public class EnvironmentHelpAction extends HelpAction {
	private Environment environment;

	public EnvironmentHelpAction(Environment environment) {
		this.environment = environment;
	}

	public void actionPerformed(ActionEvent e) {
		// Any environment that is neither an automaton nor an LTL one gets the QPTL page.
		if (environment instanceof AutomatonEnvironment)
			displayHelp("automaton.html");
		else if (environment instanceof LTLEnvironment)
			displayHelp("ltl.html");
		else
			displayHelp("qptl.html");
	}
}
