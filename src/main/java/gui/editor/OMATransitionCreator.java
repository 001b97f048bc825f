package gui.editor;

import gui.viewer.AutomatonPane;

/**
 * The Omega class for creating transitions.
 *
 */
public  class OMATransitionCreator extends FSATransitionCreator  {

	/**
	 * Adds nothing; transitions are created as FSATransitionCreator creates them.
	 */
	public OMATransitionCreator(AutomatonPane parent) {
		super(parent);
	}

}
