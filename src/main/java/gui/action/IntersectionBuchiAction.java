/*
 * Intersects the current environment's Buchi automaton with a Buchi automaton chosen from another
 * open frame, and opens the product in a new frame. actionPerformed checks the current object,
 * collects candidate frames, and lets the user pick one. It clones both automata, adds missing
 * propositions so their alphabets match, completes their transitions, and hands them to
 * BuchiACC.intersection. A wrong type, a missing candidate or a cancelled dialog ends the action
 * early with no new frame.
 */
package gui.action;

import automata.fsa.omega.ACC;
import automata.fsa.omega.BuchiACC;
import automata.fsa.omega.OmegaAutomaton;

import gui.environment.AutomatonEnvironment;
import gui.environment.Environment;
import gui.environment.EnvironmentFrame;
import gui.environment.FrameFactory;
import gui.environment.Universe;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class IntersectionBuchiAction extends AutomatonAction {
    /**
     * Source of the left operand; its frame is also the parent of every dialog shown here.
     */
    protected AutomatonEnvironment environment;

    public IntersectionBuchiAction(AutomatonEnvironment environment) {
        super("Intersection", null);
        this.environment = environment;
    }

    /**
     * True only for an OmegaAutomaton with Buchi acceptance; null or any other object gives
     * false.
     */
    public boolean isBuchi(Object obj) {
        if(!(obj instanceof OmegaAutomaton))
            return false;
        OmegaAutomaton omega=(OmegaAutomaton)obj;
        if(omega.getACCType() == ACC.BUCHI)
            return true;
        else
            return false;
    }

    public void actionPerformed(ActionEvent e) {

        if(!this.isBuchi(environment.getObject())){
            OptionPaneFactory.showMessageDialog(Universe.frameForEnvironment(environment),"This is not Buchi automaton");
            return;
        }
        // Candidates are all other open frames whose environment is an AutomatonEnvironment
        // holding a Buchi automaton. The current environment is excluded by reference comparison.
        ArrayList combo=new ArrayList();
        EnvironmentFrame[] frames = Universe.frames();
        for (int i = 0; i < frames.length; i++) {
            Environment env = frames[i].getEnvironment();
            if((env != environment) && (env instanceof AutomatonEnvironment) && isBuchi(env.getObject())) {
                combo.add(frames[i]);
            }
        }

        if (combo.size() == 0) {
            OptionPaneFactory.showMessageDialog(Universe.frameForEnvironment(environment),"No other omega automata of this type around!");
            return;
        }
        JOptionPane pane=OptionPaneFactory.getSelectionPane("Select the other Buchi from the following frames",combo.toArray());
        JDialog dialog = pane.createDialog(Universe.frameForEnvironment(environment),"Take the intersection of two Buchi automata");
        dialog.show();
        Object selectedValue = pane.getValue();
        // A null value means the window was closed, and UNINITIALIZED_VALUE means no button was
        // pressed. Any value other than YES is treated as a cancel.
        if ((selectedValue == null) || (selectedValue == JOptionPane.UNINITIALIZED_VALUE))
            return;
        if (!OptionPaneFactory.YES.equals(selectedValue))
            return;
        // The input value is the chosen EnvironmentFrame; its automaton is cloned before use.
        OmegaAutomaton other=(OmegaAutomaton)((OmegaAutomaton)((EnvironmentFrame)pane.getInputValue()).getEnvironment().getObject()).clone();

        OmegaAutomaton omega=(OmegaAutomaton)this.environment.getAutomaton().clone();

        HashSet cur_minus_tgt_Sets,tgt_minus_cur_Sets;
        // removeAll below acts on these cloned sets rather than on the sets that getAlphabets
        // returned.
        cur_minus_tgt_Sets=(HashSet)omega.getAlphabets().clone();
        tgt_minus_cur_Sets=(HashSet)other.getAlphabets().clone();
        // Target minus Current
        tgt_minus_cur_Sets.removeAll(omega.getAlphabets());
        // Current minus Target
        cur_minus_tgt_Sets.removeAll(other.getAlphabets());
        // alphabet sets are different
        if(cur_minus_tgt_Sets.size()>0 || tgt_minus_cur_Sets.size()>0){
           String message="The alphabets of the two automata are different!! \n"
                   +"GOAL will automatically add proposition(s) "+cur_minus_tgt_Sets+" to the target automaton and \n"
                   +"proposition(s) "+tgt_minus_cur_Sets+" to the current automaton";
           JOptionPane.showMessageDialog(Universe.frameForEnvironment(environment), message);
           String[] tgt_minus_cur=(String[])tgt_minus_cur_Sets.toArray(new String[0]);
           String[] cur_minus_tgt=(String[])cur_minus_tgt_Sets.toArray(new String[0]);
           for(int i=0;i<tgt_minus_cur.length;i++)
                omega.expandAlphabetSet(tgt_minus_cur[i]);
           for(int i=0;i<cur_minus_tgt.length;i++)
               other.expandAlphabetSet(cur_minus_tgt[i]);
        }
        // Completion runs after any alphabet expansion, on both copies, before they are
        // intersected.
        omega.completeTransitions();
        other.completeTransitions();
        OmegaAutomaton newOne=BuchiACC.intersection( omega,other);
        FrameFactory.createFrame(newOne);
    }

    /**
     * Same test as isBuchi, in static form: Buchi acceptance only.
     */
    public static boolean isApplicable(Object object) {
        // Static form of isBuchi, so callers can test an object without building an action.
        if((object instanceof OmegaAutomaton)&&(((OmegaAutomaton)object).getACCType() == ACC.BUCHI))
            return true;
        else
            return false;
    }

}
