package gui.editor;

import automata.fsa.omega.OmegaAutomaton;

/**
 * Same as ACCList except that setEnable is overridden.
 */
public class OnlyShowACCList extends ACCList {

	public OnlyShowACCList(OmegaAutomaton omega, ACCTool accTool) {
		super(omega, accTool);
	}
	//ignores enable requests; this list is display only
	public void setEnable(boolean enable) {
	}

}
