package gui.editor;

import automata.State;
import automata.fsa.omega.ACC;
import automata.fsa.omega.OmegaAutomaton;

import gui.viewer.AutomatonDrawer;
import gui.viewer.AutomatonPane;

import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Marks accepting states: a click on a state adds it to the acceptance
 * condition or takes it out. For a generalized Buchi automaton the set is the
 * one chosen in the tool's ACCList. A tool that only shows changes nothing;
 * its list shows the condition.
 *
 */
public class ACCTool extends Tool {
	/** whether the tool only shows the condition */
	private boolean onlyShow;

	/** the list of acceptance sets */
	private ACCList list;

	/** the index of the generalized Buchi set that clicks change */
	private int index = 0;

	public ACCTool(AutomatonPane view, AutomatonDrawer drawer, boolean onlyShow) {
		super(view, drawer);
		this.onlyShow = onlyShow;
		OmegaAutomaton omega = (OmegaAutomaton) drawer.getAutomaton();
		list = onlyShow ? new OnlyShowACCList(omega, this) : new ACCList(omega, this);
		list.setEnable(false);
	}

	public String getName() {
		return "Accepting";
	}

	public String getToolTip() {
		return onlyShow ? "Shows the acceptance condition" : "Click a state to make it accepting or not";
	}

	public ACCList getACCList() {
		return list;
	}

	/**
	 * the generalized Buchi set that clicks change
	 * @param index
	 */
	public void setACCIndex(int index) {
		this.index = index;
	}

	public void activate() {
		list.setEnable(true);
	}

	public void deactivate() {
		list.setEnable(false);
	}

	public void mousePressed(MouseEvent e) {
		State state = getState(e);
		if (state != null && !onlyShow)
			toggle(state);
	}

	/**
	 * put the state into the Buchi set, or into the chosen generalized Buchi
	 * set, or take it out if it is there; other conditions are not changed
	 * @param state
	 */
	public void toggle(State state) {
		OmegaAutomaton omega = (OmegaAutomaton) getAutomaton();
		Vector F = omega.getACC();
		if (omega.getACCType() == ACC.GLBUCHI) {
			if (index < 0 || index >= F.size())
				return;
			F = (Vector) F.get(index);
		} else if (omega.getACCType() != ACC.BUCHI)
			return;
		if (!F.remove(state))
			F.add(state);
		omega.distributeChange();
	}
}
