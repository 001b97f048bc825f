/*
 * Complements a Buchi automaton on a new thread. It clones the automaton, collects the clone's
 * transition symbols as the alphabet, completes the clone's transitions and runs
 * BuchiACC.complementation with a progress bar. The result opens in a new frame, and the elapsed
 * milliseconds are printed.
 */
package gui.action;

import automata.fsa.omega.ACC;
import automata.fsa.omega.BuchiACC;
import automata.fsa.omega.OmegaAutomaton;

import gui.ProgressBar;
import gui.environment.EnvironmentFrame;
import gui.environment.FrameFactory;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class ComplementBuchiAction
	extends AutomatonAction
{
OmegaAutomaton omega;
EnvironmentFrame frame;
public ComplementBuchiAction(OmegaAutomaton omega, EnvironmentFrame frame)
	{
	super("Complement", null);
	// A clone is taken when the action runs, so completeTransitions below never changes the
	// original.
	this.omega = omega;
	this.frame = frame;

	}

public static boolean isApplicable(Object object)
	{
	// Offered only when the acceptance type is Buchi.
	if(object instanceof OmegaAutomaton &&
	   ((OmegaAutomaton)object).getACCType() == ACC.BUCHI)
		return true;
	return false;
	}
public void actionPerformed(ActionEvent ae)
	{
    // Running on a new thread keeps the caller from blocking while the complementation works.
    new Thread(new Runnable(){
        public void run(){
	OmegaAutomaton omega = (OmegaAutomaton)ComplementBuchiAction.this.omega.clone();
	ProgressBar pb = new ProgressBar(frame);
	// center the 400x150 progress bar over the frame
	pb.setLocation(frame.getX()+frame.getWidth()/2-400/2,
			   	   frame.getY()+frame.getHeight()/2-150/2);
	pb.setText("Complement");
	// Symbols are read before completeTransitions, so the alphabet list holds only symbols that
	// already label transitions of the clone.
	String[] data = omega.getAllTransitionSymbols();
      ArrayList alphabets = new ArrayList();
      for (int i = 0; i < data.length; i++)
      {
           alphabets.add(data[i]);
      }
      long time = System.currentTimeMillis();
      omega.completeTransitions();
      OmegaAutomaton cbuchi = BuchiACC.complementation( omega , alphabets, pb );
      cbuchi.updateTransDisplay();
      FrameFactory.createFrame(cbuchi);
      System.out.println("Time use for complementation:"+(System.currentTimeMillis()-time));
  }
            }
    ).start();
    }

}
