/*
 * Tests whether the Buchi automaton of this frame contains the language of another Buchi automaton
 * that the user picks from the other open frames. Both automata are cloned, and each is given the
 * propositions that only the other has. Then transitions are completed, both are optimized by
 * Tableau, and BuchiACC.contains decides. The answer, with an example word when containment fails,
 * is printed and shown in a dialog. Working on clones keeps the open automata unchanged.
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
 * The containment checking action.
 */
public class ContainmentCheckingAction
	extends AutomatonAction
{
private EnvironmentFrame frame;
protected AutomatonEnvironment environment;       //The current environment

/**
 * The frame's environment must be an AutomatonEnvironment, or the cast throws ClassCastException.
 */
public ContainmentCheckingAction(EnvironmentFrame frame)
{
	super("Containment", null);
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
    EnvironmentFrame ef = null; //The frame to be used as source automaton

	// Scans every open frame. The one holding this environment becomes the source, and other
	// frames whose object is a Buchi automaton become the choices.
	EnvironmentFrame[] frames = Universe.frames();
	for(int i = 0; i < frames.length; i++)
	{
		env = frames[i].getEnvironment();
		if(env == environment)
		{
			// The current environment cannot be used for both source and target.
			ef = frames[i];   //record the source automaton's frame
			continue;
		}
		if(env instanceof AutomatonEnvironment)
			if(isBuchi(env.getObject())){
				combo.add(frames[i]);
			}
	}

	// With no other Buchi frame open there is nothing to compare against.
	if(combo.size() == 0)  {
		OptionPaneFactory.showMessageDialog(Universe.
				frameForEnvironment(environment),
					"No other omega automata of this type around!");
		return;
	}

  	JOptionPane pane = OptionPaneFactory.
  	getSelectionPane("Test whether " + frame
  	+ " contains the selected Buchi", combo.toArray());
	JDialog dialog =
		pane.createDialog(Universe.frameForEnvironment(environment),
				"Test the containment of two Buchi automata");
		dialog.show();
	    Object selectedValue = pane.getValue();

	    // A closed dialog leaves the value null or uninitialized, and any answer other than YES
	    // also cancels.
	    if ( (selectedValue == null) ||
	         (selectedValue == JOptionPane.UNINITIALIZED_VALUE) )
	       return;
	    if( !OptionPaneFactory.YES.equals(selectedValue))
	    	return;
	    //Now, we test whether cur automaton(ef) contains  the target automaton(tef)
 		 EnvironmentFrame tef = (EnvironmentFrame)pane.getInputValue();

         OmegaAutomaton target = (OmegaAutomaton)((OmegaAutomaton)
     	                                tef.getEnvironment().getObject()).clone();
         OmegaAutomaton cur = (OmegaAutomaton)
	                                environment.getAutomaton().clone();

		  // Copies of the sets are needed because removeAll below changes them. Example: if cur
		  // has {p, q} and target has {q, r}, alps becomes {p} and talps becomes {r}.
		  HashSet alps = (HashSet) cur.getAlphabets().clone();
		  HashSet talps = (HashSet) target.getAlphabets().clone();

        //find the propositions that each automaton lacks
        talps.removeAll(cur.getAlphabets());
        alps.removeAll(target.getAlphabets());

    if( alps.size()>0  || talps.size()>0 )
    {
    	    	   	//alphabet of the target is different from that of the source
  		String message= "The alphabets of the two automata are different!! \n" +
	    	     "GOAL will automatically add proposition(s) " + alps + " to " +
	    	     "the target automaton and \n" +  "proposition(s) " + talps +
	    	     " to the current automaton";
	  		JOptionPane.showMessageDialog(Universe.
                frameForEnvironment(environment), message);
 				// Each automaton gets the propositions that only the other one has, so afterwards
 				// both use the same proposition set.
 				String[] talpsA = (String[])talps.toArray(new String[0]);
                String[] alpsA = (String[])alps.toArray(new String[0]);
                for(int i = 0; i < talpsA.length; i++)
                	cur.expandAlphabetSet(talpsA[i]);
                for(int i= 0; i < alpsA.length; i++)
                	target.expandAlphabetSet(alpsA[i]);
    }

    // Transitions are completed after the alphabets match, so both automata work over the same
    // symbols.
    cur.completeTransitions();
    target.completeTransitions();

    // The symbol list is taken from cur after completion and before optimization, and it is passed
    // to contains as the shared alphabet.
    String[] data = cur.getAllTransitionSymbols();
     ArrayList alphabets = new ArrayList();
    for (int i = 0; i < data.length; i++)
     {
           alphabets.add(data[i]);
    }
    cur = Tableau.OptimizeBuchi(cur);

    target = Tableau.OptimizeBuchi(target);

    // contains returns BuchiACC.CONTAINS when containment holds. Any other value is an example
    // word, which the message uses through its string form.
    Object isCon = BuchiACC.contains(cur, target, alphabets);
    String msg;
    if (isCon == BuchiACC.CONTAINS)
       msg = ef.getDescription() +" contains " + tef.getDescription();
    else
       msg = ef.getDescription() +" does not contain " + tef.getDescription() + " " +
                       "\n        An example: " + isCon;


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
