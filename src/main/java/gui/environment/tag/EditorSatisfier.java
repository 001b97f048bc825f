package gui.environment.tag;

import gui.editor.EditorPane;

import java.awt.Component;

/**
 * Picks the tabs of an environment that are automaton editors.
 */
public class EditorSatisfier {
	/** the one instance, passed to Environment.getComponents */
	public static final EditorSatisfier satisfier = new EditorSatisfier();

	public boolean satisfies(Component component) {
		return component instanceof EditorPane;
	}
}
