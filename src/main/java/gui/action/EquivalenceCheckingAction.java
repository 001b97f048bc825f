/*
 * Tests whether the Buchi automaton of this frame and another Buchi automaton chosen from the open
 * frames accept the same language. Copies of both get each other's missing propositions, then
 * completed transitions and Tableau optimization, before BuchiACC.isEquivalent decides. When they
 * differ, the message reports containment in each direction, with an example word for each
 * direction that fails. The message is printed and shown in a dialog.
 */
package gui.action;

import automata.fsa.omega.ACC;
import automata.fsa.omega.BuchiACC;
import automata.fsa.omega.OmegaAutomaton;

import gui.environment.AutomatonEnvironment;
import gui.environment.Environment;
import gui.environment.EnvironmentFrame;
import gui.environment.Universe;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import mileria.Tableau;

/**
 * The equivalence testing action.
 */
public class EquivalenceCheckingAction
	extends AutomatonAction
{
private EnvironmentFrame frame;
protected AutomatonEnvironment environment;       //the current environment

/**
 * The cast requires the frame's environment to be an AutomatonEnvironment.
 */
public EquivalenceCheckingAction(EnvironmentFrame frame)
{
	super("Equivalence", null);
	this.frame = frame;
	this.environment = (AutomatonEnvironment)frame.getEnvironment();
}
/**
 * True only for an OmegaAutomaton with Buchi acceptance, the same test isApplicable uses.
 */
public boolean isBuchi(Object obj)
{
	if(!(obj instanceof OmegaAutomaton))
		return false;
	OmegaAutomaton omega = (OmegaAutomaton)obj;
	if(omega.getACCType() == ACC.BUCHI)
		return true;
	return false;
}
public void actionPerformed(ActionEvent e)
{
	if( !isBuchi(environment.getObject()) )
	{
	 	OptionPaneFactory.showMessageDialog(Universe.
	 					frameForEnvironment(environment),
	 											"This is not Buchi automaton");
	 	return;
	}
	ArrayList combo = new ArrayList();
	Environment env;
	EnvironmentFrame ef = null;
	EnvironmentFrame[] frames = Universe.frames();
	// The frame holding this environment is kept as ef for the message. Only other frames with a
	// Buchi object are offered as choices.
	for(int i = 0; i < frames.length; i++)
	{
		env = frames[i].getEnvironment();
		if( env == environment) {
			ef = frames[i];
			continue;
		}
		if(env instanceof AutomatonEnvironment)
			if( isBuchi(env.getObject()) ){
				combo.add(frames[i]);
			}
	}
	// Without another Buchi frame there is nothing to compare, so the action ends after a message.
	if(combo.size() == 0)  {
		OptionPaneFactory.showMessageDialog(Universe.
				frameForEnvironment(environment),
					"No other omega automata of this type around!");
		return;
	}

   JOptionPane pane = OptionPaneFactory.
   getSelectionPane("Select the other Buchi from the following frames", combo.toArray());
	JDialog dialog =
		pane.createDialog(Universe.frameForEnvironment(environment),
				"Test language equivalence of two Buchi automata");
		dialog.show();
	    Object selectedValue = pane.getValue();

	    // Closing the dialog gives null or the uninitialized value, and only a YES answer goes on
	    // to the test.
	    if ( (selectedValue == null) ||
	         (selectedValue == JOptionPane.UNINITIALIZED_VALUE) )
	       return;
	    if( !OptionPaneFactory.YES.equals(selectedValue))
	    	return;
		 EnvironmentFrame tef = (EnvironmentFrame)pane.getInputValue();

	    //the other Buchi to be tested;
	    OmegaAutomaton target = (OmegaAutomaton)((OmegaAutomaton)
	                                  tef.getEnvironment().getObject()).clone();
	    //the current Buchi
	    OmegaAutomaton current = (OmegaAutomaton)
	                                  environment.getAutomaton().clone();

	  // Copies of the sets are needed because removeAll changes them. For current {a, b} and
	  // target {b, c}, alps ends as {a} and talps as {c}.
	  HashSet alps = (HashSet) current.getAlphabets().clone();
	  HashSet talps = (HashSet) target.getAlphabets().clone();

        //find the propositions that each automaton lacks
        talps.removeAll(current.getAlphabets());
        alps.removeAll(target.getAlphabets());


    if( alps.size()>0  || talps.size()>0 ){
    	//alphabet of the target automaton is different from that of the current automaton
  		String message= "The alphabets of the two automata are different!! \n" +
	    	     "GOAL will automatically add proposition(s) " + alps + " to " +
	    	     "the target automaton and \n" +  "proposition(s) " + talps +
	    	     " to the current automaton";
	  		JOptionPane.showMessageDialog(Universe.
                frameForEnvironment(environment), message);

 				// Adding each missing proposition to the other automaton gives both automata the
 				// same set before completion.
 				String[] talpsA = (String[])talps.toArray(new String[0]);
                String[] alpsA = (String[])alps.toArray(new String[0]);
                for(int i = 0; i < talpsA.length; i++)
                	current.expandAlphabetSet(talpsA[i]);
                for(int i= 0; i < alpsA.length; i++)
                	target.expandAlphabetSet(alpsA[i]);
    }

   // Completion runs after the sets match, so both automata range over the same symbols.
   current.completeTransitions();
   target.completeTransitions();

   // The alphabet is read from current after completion and before optimization, and it is shared
   // with the test.
   String[] data =    current.getAllTransitionSymbols();
   ArrayList alphabets = new ArrayList();
   for (int i = 0; i < data.length; i++)
      alphabets.add(data[i]);

    current = Tableau.OptimizeBuchi(current);

    target =   Tableau.OptimizeBuchi(target);

   // isEquivalent returns either the EQUIVALENCE marker or an array. Slot 0 of the array holds an
   // example showing that current does not contain target, and slot 1 one showing that target does
   // not contain current.
   Object isEqu = BuchiACC.isEquivalent(current, target, alphabets);
   String msg =null;
   if(isEqu == BuchiACC.EQUIVALENCE)
     msg = "\t\tEquivalent!";
   else { msg = "\t\tNot Equivalent!";
         Object[] counterexp = (Object[])isEqu;
       // A null slot means containment holds in that direction.
       if(counterexp[0]!=null)
    	  msg += "\n         " + ef.getDescription() + " does not contain " +
                 tef.getDescription() + " ,  an example: "+counterexp[0];
       else
    	  msg += "\n         " + ef.getDescription() + " contains " +
                 tef.getDescription();
       if(counterexp[1]!=null)
    	  msg += "\n         " + tef.getDescription()+ " does not contain " +
                 ef.getDescription() + " ,  an example: "+counterexp[1];
       else
    	  msg += "\n         " + tef.getDescription() + " contains "+
                 ef.getDescription() ;
   }

  System.out.println(msg);
 OptionPaneFactory.showMessageDialog(frame,msg);

}

public static boolean isApplicable(Object object)
	{
	if(object instanceof OmegaAutomaton &&
	   ((OmegaAutomaton)object).getACCType() == ACC.BUCHI)
		return true;
	return false;
	}
}
