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

/**
 * Builds the union of the current Buchi automaton with another open one the user picks. Both
 * inputs are cloned first, so their own frames are not changed.
 */
public class UnionBuchiAction extends AutomatonAction {
    protected AutomatonEnvironment environment;
    /**
     * Default Constructor. Create an action to take the union of two Buchi
     * automata
     */
    public UnionBuchiAction(AutomatonEnvironment environment) {
        super("Union", null);
        this.environment = environment;
    }

    /**
     * Decide if an Object is Buchi automaton
     */
    public boolean isBuchi(Object obj) {
		if (!(obj instanceof OmegaAutomaton))
			return false;
        OmegaAutomaton omega = (OmegaAutomaton) obj;
		if (omega.getACCType() == ACC.BUCHI)
			return true;
		else
			return false;
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e) {

		OmegaAutomaton current, target;

		// if object is a Buchi automaton?
		if (!isBuchi(environment.getObject())) {
			OptionPaneFactory
				.showMessageDialog(Universe.frameForEnvironment(environment),
								"This is not Buchi automaton");
			return;
		}
		// Let user choose the target (Buchi automaton)
		ArrayList combo = new ArrayList();
		EnvironmentFrame[] frames = Universe.frames();

		// extract all Buchi automatons
		for (int i = 0; i < frames.length; i++) {
			Environment env = frames[i].getEnvironment(); // Get target Environment
			// Skip the current environment so it cannot be chosen as its own partner.
			if (env == environment)
				continue;
			if (env instanceof AutomatonEnvironment && isBuchi(env.getObject())) {
				combo.add(frames[i]);
			}
		}
		if (combo.size() == 0) {
			OptionPaneFactory
			.showMessageDialog(Universe.frameForEnvironment(environment),
							"No other automata of this type around!");
			return;
		}

		// Process Selection pane
		JOptionPane pane = OptionPaneFactory.getSelectionPane(
							"Select the other Buchi from the following frames",
							combo.toArray());
		JDialog dialog = pane.createDialog(Universe
				.frameForEnvironment(environment),
				"Take the union of two Buchi automata");
		dialog.show();

		// get target Buchi automaton
		Object selectedValue = pane.getValue();
		// The pane value is null or UNINITIALIZED_VALUE when the dialog is closed without pressing
		// a button.
		if (selectedValue == null
				|| selectedValue == JOptionPane.UNINITIALIZED_VALUE)
			return;
		if (!OptionPaneFactory.YES.equals(selectedValue))
			return;

		// the target Automaton
		EnvironmentFrame targetFrame = (EnvironmentFrame) pane.getInputValue();
		OmegaAutomaton tmpomega = (OmegaAutomaton) targetFrame.getEnvironment()
				.getObject();
		// Work on clones because adding symbols and completing transitions would otherwise change
		// the automata shown in their frames.
		target = (OmegaAutomaton) tmpomega.clone();
		current = (OmegaAutomaton) environment.getAutomaton().clone();
		HashSet curSet = (HashSet) current.getAlphabets().clone();
		HashSet tgtSet = (HashSet) target.getAlphabets().clone();
		// update the two automata if they do not have same alphabet set
		tgtSet.removeAll(current.getAlphabets());// keep the different one
		curSet.removeAll(target.getAlphabets());
		if (curSet.size() > 0 || tgtSet.size() > 0) {
			// inform user
			String message = new StringBuffer(
							"The alphabets of the two automata are different!! \n" +
							"GOAL will automatically add proposition(s) ")
							.append(curSet)
							.append(" to the target automaton and \n")
							.append("proposition(s) ")
							.append(tgtSet)
							.append(" to the current automaton").toString();

			JOptionPane.showMessageDialog(Universe
					.frameForEnvironment(environment), message);
			
			// Symbols found only in the target are added to the current automaton, and the other
			// way round.
			String[] tgtStrings = (String[]) tgtSet.toArray(new String[]{});
			String[] curStrings = (String[]) curSet.toArray(new String[]{});
			// add the new symbol to each transition
			for (int i = 0; i < tgtStrings.length; i++)
				current.expandAlphabetSet(tgtStrings[i]);
			for (int i = 0; i < curStrings.length; i++)
				target.expandAlphabetSet(curStrings[i]);
		}

		// make the automaton complete
		current.completeTransitions();
		target.completeTransitions();
		// now compute the union
		OmegaAutomaton newOne = BuchiACC.union(current, target);
		// create a new frame for it
		FrameFactory.createFrame(newOne);
	}
    
    /**
     * Same test as isBuchi, but static so it can be checked without an instance.
     */
    public static boolean isApplicable(Object object){
        if (object instanceof OmegaAutomaton)
            if (((OmegaAutomaton)object).getACCType() == ACC.BUCHI)
                return true;
        return false;
    }
}
