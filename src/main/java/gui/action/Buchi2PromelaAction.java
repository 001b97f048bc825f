/*
 * Converts the omega automaton given at construction into Promela text through Buchi2Promela and
 * hands the result to the environment's frame for display. isApplicable offers it for any
 * OmegaAutomaton, whatever its acceptance type. The run stops with a dialog when the automaton has
 * no initial state.
 */
package gui.action;

import automata.fsa.omega.Buchi2Promela;
import automata.fsa.omega.OmegaAutomaton;

import gui.environment.Environment;
import gui.environment.Universe;

import java.awt.event.ActionEvent;
import java.io.IOException;

public class Buchi2PromelaAction
	extends AutomatonAction
{
private OmegaAutomaton omega;
protected Environment environment;	//the current environment

public Buchi2PromelaAction(OmegaAutomaton	omega,
					  	   Environment		env			)
{
	super("Buchi to Promela", null);
	this.omega = omega;
   	this.environment = env;
}

public void actionPerformed(ActionEvent	e)
{
	// The never claim starts from the initial state, so without one there is nothing to write.
	if (omega.getInitialState() == null) {
		OptionPaneFactory.showMessageDialog(Universe.frameForEnvironment(environment),
				"The automaton has no initial state.");
		return;
	}
	System.out.println("Buchi2PromelaAction.actionPerformed()." +omega.getInitialState().toString());
	
   Buchi2Promela Pconverter = new Buchi2Promela(omega);

   try {
        // An IOException from B2PTransform is only printed as a stack trace, and no text is shown
        // in that case.
        Universe.frameForEnvironment(environment).showPromela(Pconverter.B2PTransform());
    }
	catch(IOException ee) {
		ee.printStackTrace();
	}


}

public static boolean isApplicable(Object	object	)
{
    if (object instanceof OmegaAutomaton )
	{
        return true;
	}
	return false;
}
}
