package gui.environment;

import automata.fsa.omega.OmegaAutomaton;

import gui.editor.EditorPane;
import gui.environment.tag.PermanentTag;
import gui.menu.MenuBarCreator;

import java.io.Serializable;

import logic.temporal.qptl.gui.QPTLEnvironment;
import logic.temporal.qptl.gui.QPTLFormula;

import ltl.LTLFormula;

/**
 * Opens the frame of each kind of object.
 *
 */
public class FrameFactory {
	private FrameFactory() {
	}

	/**
	 * Builds the environment of the object, puts it in a new frame with the menus for it and shows
	 * the frame.
	 * @param object an OmegaAutomaton, LTLFormula or QPTLFormula
	 * @return the frame, null if the object has no kind of frame
	 */
	public static EnvironmentFrame createFrame(Serializable object) {
		Environment environment;
		String description = null;
		if (object instanceof OmegaAutomaton) {
			OmegaAutomaton automaton = (OmegaAutomaton) object;
			environment = new AutomatonEnvironment(automaton);
			environment.add(new EditorPane(automaton), "Editor", new PermanentTag() {});
			description = automaton.getDescription();
		} else if (object instanceof LTLFormula) {
			environment = new LTLEnvironment((LTLFormula) object);
		} else if (object instanceof QPTLFormula) {
			environment = new QPTLEnvironment((QPTLFormula) object);
		} else {
			return null;
		}
		EnvironmentFrame frame = new EnvironmentFrame(environment);
		frame.setDescription(description);
		frame.setJMenuBar(MenuBarCreator.getMenuBar(frame));
		// the same size for every kind: the formula frames get step-by-step tabs too
		frame.setSize(640, 480);
		frame.setLocationByPlatform(true);
		frame.setVisible(true);
		return frame;
	}
}
