/*
 * Menu action that simplifies the omega automaton given at construction by passing it to
 * Tableau.OptimizeBuchi. isApplicable offers the action only for Buchi and generalized Buchi
 * acceptance. The frame argument is stored but not read by actionPerformed.
 */
package gui.action;

import automata.fsa.omega.ACC;
import automata.fsa.omega.OmegaAutomaton;

import gui.environment.EnvironmentFrame;

import java.awt.event.ActionEvent;

import mileria.Tableau;

public class OptimizeGLBuchiAction extends AutomatonAction {
    private OmegaAutomaton omega;
    private EnvironmentFrame frame;
    public OptimizeGLBuchiAction(OmegaAutomaton omega,EnvironmentFrame frame) {
        super("Simplification", null);

        this.omega=omega;
        this.frame=frame;
    }

    /**
     * Offered only for generalized Buchi and Buchi acceptance; other omega automata and non-automata are
     * rejected.
     */
    public static boolean isApplicable(Object object) {
        if((object instanceof OmegaAutomaton)&&((((OmegaAutomaton)object).getACCType() == ACC.GLBUCHI)||(((OmegaAutomaton)object).getACCType() == ACC.BUCHI)))
            return true;
        else
            return false;
    }
    public void actionPerformed(ActionEvent ae) {
        // Acts on the automaton held since construction, not on any object fetched from the frame.
        Tableau.OptimizeBuchi(omega);
    }
}
