package logic.temporal.qptl.gui;

import automata.fsa.omega.OmegaAutomaton;

import gui.environment.EnvironmentFrame;
import gui.environment.FrameFactory;

import java.awt.event.ActionEvent;

import logic.temporal.qptl.QPTL;

/**
 * Translates the QPTL formula of the frame to a Buchi automaton in one go and opens the automaton
 * in a new frame.
 */
public class QPTLConvertAction extends QPTLAction {
	public QPTLConvertAction(EnvironmentFrame frame) {
		super("QPTL to Buchi", frame);
	}

	/**
	 * An empty formula or a syntax error is reported by QPTLUtil.parse, and nothing is built.
	 */
	public void actionPerformed(ActionEvent ae) {
		QPTL f = parseFormula();
		OmegaAutomaton omega = f == null ? null : toBuchi(f);
		if (omega == null)
			return;
		omega.setDescription(f.toString());
		omega.updateTransDisplay();
		FrameFactory.createFrame(omega);
	}

	public static boolean isApplicable(Object object) {
		return (object instanceof QPTLFormula);
	}
}
