/*
 * Tests whether the omega automaton accepts any word, for Buchi and generalized Buchi acceptance.
 * When it does, the returned path of states is highlighted as transitions in the first editor
 * pane. A dialog then reports the result, and a second dialog shows the input word read from that
 * path.
 */
package gui.action;

import automata.State;
import automata.Transition;
import automata.fsa.omega.ACC;
import automata.fsa.omega.BuchiACC;
import automata.fsa.omega.GLBuchiACC;
import automata.fsa.omega.OmegaAutomaton;

import gui.editor.EditorPane;
import gui.environment.EnvironmentFrame;
import gui.environment.tag.EditorSatisfier;
import gui.viewer.SelectionDrawer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class EmptinessCheckingAction
	extends AutomatonAction
{
private OmegaAutomaton	omega;
private EnvironmentFrame frame;

public EmptinessCheckingAction(OmegaAutomaton	omega,
							   EnvironmentFrame	frame
							 )
	{
	super("Emptiness", null);
	this.omega = omega;
	this.frame = frame;
	}

public void actionPerformed(ActionEvent ae)
	{
	String msg = null;
	Object result = null;
		// Any type but Buchi and generalized Buchi gets only a message.
		switch(omega.getACCType())
		{
			case ACC.BUCHI:
			result = BuchiACC.isEmpty(omega);
			// isEmpty returns either the EMPTY marker or the path that is later cast to ArrayList.
			// result is reset to null on empty so that nothing is highlighted below.
			if(result != BuchiACC.EMPTY) {
				msg = "This Buchi automaton is not empty.";
			    break;
			}
			msg = "This Buchi automaton is empty.";result = null;

			break;
			case ACC.GLBUCHI:
			result = GLBuchiACC.isEmpty(omega);
			if(result != GLBuchiACC.EMPTY)
				msg = "This generalized Buchi automaton is not empty.";
			else {
				msg = "This generalized Buchi automaton is empty."; result = null;
			}

		    break;
			default:
			msg = "We only test emptiness for Buchi and generalized Buchi automata now.";
		}

		if(result != null)
			{
		      Component[] coms = frame.getEnvironment().getComponents(EditorSatisfier.satisfier);
			   // Expects the first component that EditorSatisfier finds to be an EditorPane whose
			   // drawer is a SelectionDrawer.
			   SelectionDrawer sd = (SelectionDrawer) ((EditorPane)coms[0]).getDrawer();
		       ArrayList path = (ArrayList)result;
		       // Each consecutive pair of states marks one transition. For a path s0, s1, s2, the
		       // loop selects the first transition from s0 to s1 and then the first from s1 to s2.
		       for(int i = 0; i < path.size()-1; i++) {
		          Transition[] trans =
		      	    omega.getTransitionsFromStateToState((State)path.get(i), (State)path.get(i+1));

		         sd.addSelected(trans[0]);
		       }

		}
	   OptionPaneFactory.showMessageDialog(frame,msg);
	   frame.repaint();
       if(result!=null) showExample((ArrayList)result);
	}

public static boolean isApplicable(Object object)
	{
	if(object instanceof OmegaAutomaton)
		return true;
	return false;
	}
private void showExample(ArrayList path)
{
    String example = "An example:  ";
    example += OmegaAutomaton.getInputFromPath(path,omega);
    OptionPaneFactory.showMessageDialog(frame,example);
}
}
