/*
 * Builds the Swing menu bar for an environment frame by asking each action class whether it
 * applies to the object the frame's environment currently holds, and adding only those that do.
 * getMenuBar calls one private builder per top-level menu in a fixed order. Each builder reads
 * frame.getEnvironment().getObject() itself, so every menu reflects the same object as it stands
 * when the bar is built. All items go through addItem, which copies an action's accelerator onto
 * its menu item. Menus that end up with no items are left off the bar, so its contents follow the
 * current object and the runtime security settings.
 */
package gui.menu;

import automata.Automaton;
import automata.fsa.omega.OmegaAutomaton;

import config.ConfigurationAction;

import gui.action.AboutAction;
import gui.action.Buchi2PromelaAction;
import gui.action.CloseAction;
import gui.action.CloseWindowAction;
import gui.action.ComplementBuchiAction;
import gui.action.ContainmentCheckingAction;
import gui.action.ContractBuchiAlphabetAction;
import gui.action.ContractTransitionAction;
import gui.action.EmptinessCheckingAction;
import gui.action.EnvironmentHelpAction;
import gui.action.EquivalenceCheckingAction;
import gui.action.ExpandBuchiAlphabetAction;
import gui.action.ExpandTransitionAction;
import gui.action.GLBuchi2BuchiAction;
import gui.action.InputLTLAction;
import gui.action.IntersectionBuchiAction;
import gui.action.NewAction;
import gui.action.OpenAction;
import gui.action.OptimizeGLBuchiAction;
import gui.action.PTLSatisfiabilityAction;
import gui.action.PTLValidityAction;
import gui.action.PrintAction;
import gui.action.QuitAction;
import gui.action.RenameBuchiAlphabetAction;
import gui.action.SaveAction;
import gui.action.SaveAsAction;
import gui.action.ShowAlphabetAction;
import gui.action.ShowBuchiCaseAction;
import gui.action.ShowCaseAction;
import gui.action.SimulateAction;
import gui.action.SimulationEquivalenceCheckingAction;
import gui.action.StepComplementAction;
import gui.action.StepTranslatePTLAction;
import gui.action.TranslatePTLAction;
import gui.action.UnionBuchiAction;
import gui.environment.AutomatonEnvironment;
import gui.environment.Environment;
import gui.environment.EnvironmentFrame;
import gui.environment.Universe;

import java.io.Serializable;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import logic.temporal.qptl.gui.QPTLConvertAction;
import logic.temporal.qptl.gui.QPTLSatisfiabilityAction;
import logic.temporal.qptl.gui.QPTLStepConvertAction;
import logic.temporal.qptl.gui.QPTLValidityAction;
import logic.temporal.tester.QPTLConvertByTesterAction;

/**
 * Holds no fields and its builders are static, so the bar is built from scratch on each getMenuBar
 * call and nothing is kept between frames.
 */
public class MenuBarCreator {

	public MenuBarCreator() {
	}

	/**
	 * Returns a new bar on each call, with menus left to right as File, Repository, Test,
	 * Operation, Convert, the QPTL Convert menu, Preference and Help. File and Help always receive
	 * items, so they always appear; the others depend on the checks inside their builders.
	 */
	public static JMenuBar getMenuBar(EnvironmentFrame frame) {
		JMenuBar bar = new JMenuBar();
		JMenu menu = getFileMenu(frame);
		// An empty menu is skipped rather than shown greyed out; the same test guards every menu
		// below.
		if (menu.getItemCount() > 0)
			bar.add(menu);

		menu = getRepositoryMenu(frame);
		if (menu.getItemCount() > 0)
			bar.add(menu);

		menu = getTestMenu(frame);
		if (menu.getItemCount() > 0)
			bar.add(menu);

		menu = getOprMenu(frame);
		if (menu.getItemCount() > 0)
			bar.add(menu);

		menu = getConvertMenu(frame);
		if (menu.getItemCount() > 0)
			bar.add(menu);

	    // This menu is also titled Convert, so when both it and the earlier Convert menu have
	    // items the bar shows two entries with that label.
	    menu = getQPTLConvertMenu(frame);
	    if (menu.getItemCount() > 0)
		    bar.add(menu);
	    
		menu = getConfigurationMenu(frame);
		if (menu.getItemCount() > 0)
			bar.add(menu);

		menu = getHelpMenu(frame);
		if (menu.getItemCount() > 0)
			bar.add(menu);

		return bar;
	}

	public static void addItem(JMenu menu, Action action) {
		// Wraps the action in a new item, so the item takes its text and enabled state from the
		// action.
		JMenuItem item = new JMenuItem(action);
		// A missing accelerator value yields null, leaving the item without a shortcut; a value
		// that is not a KeyStroke makes the cast throw ClassCastException.
		item.setAccelerator((KeyStroke) action.getValue(Action.ACCELERATOR_KEY));
		menu.add(item);
	}

	private static JMenu getFileMenu(EnvironmentFrame frame) {
		Environment environment = frame.getEnvironment();
		JMenu menu = new JMenu("File");

		addItem(menu, new NewAction());

		// Read once and reused for both the print and exit checks; null means no security manager
		// is installed, and then both Print and Quit are added.
		SecurityManager sm = System.getSecurityManager();

		// Open, Save and Save As appear only when Universe.CHOOSER is set.
		if (Universe.CHOOSER != null) {
			addItem(menu, new OpenAction());
			addItem(menu, new SaveAction(environment));
			addItem(menu, new SaveAsAction(environment));
		}

		Serializable object = environment.getObject();

		// The cast is reached only after isApplicable accepts the object, so it relies on that
		// check passing only for OmegaAutomaton instances.
		if (Buchi2PromelaAction.isApplicable(object)) {
		    addItem(menu, new Buchi2PromelaAction((OmegaAutomaton) object, environment));
		}
		
		addItem(menu, new CloseAction(frame, environment));

		addItem(menu, new CloseWindowAction(frame));

		try {
			// this will throw SecurityException if printing is not allowed
			if (sm != null)
				sm.checkPrintJobAccess();
			// Reached only if the check above did not throw, so Print is left out silently when
			// printing is denied.
			addItem(menu, new PrintAction(environment));
		} catch (SecurityException ex) {
		}

		try {
			// this will throw SecurityException if exiting is not allowed
			if (sm != null)
				sm.checkExit(0);
			// Same pattern as Print: Quit is added only when checkExit(0) does not throw.
			addItem(menu, new QuitAction());
		} catch (SecurityException ex) {
		}

		return menu;
	}

	/**
	 * The menu stays empty, and so off the bar, unless at least one of the two case actions
	 * accepts the current object.
	 */
	private static JMenu getRepositoryMenu(EnvironmentFrame frame) {

		Environment environment = frame.getEnvironment();
		JMenu menu = new JMenu("Repository");

		Serializable object = environment.getObject();

		if (ShowCaseAction.isApplicable(object)) {
			addItem(menu, new ShowCaseAction(frame));
		}

		if (ShowBuchiCaseAction.isApplicable(object)) {
			addItem(menu, new ShowBuchiCaseAction());
		}

		return menu;
	}

	/**
	 * Each check runs on its own, so several tests can appear together, in the order written here.
	 */
	private static JMenu getTestMenu(EnvironmentFrame frame) {
		Environment environment = frame.getEnvironment();
		JMenu menu = new JMenu("Test");

		Serializable object = environment.getObject();

		if (SimulateAction.isApplicable(object)) {
			addItem(menu, new SimulateAction((Automaton) object, environment));
		}

		if (EmptinessCheckingAction.isApplicable(object)) {
			addItem(menu, new EmptinessCheckingAction((OmegaAutomaton) object, frame));
		}

		if (ContainmentCheckingAction.isApplicable(object)) {
			addItem(menu, new ContainmentCheckingAction(frame));
		}

		if (EquivalenceCheckingAction.isApplicable(object)) {
			addItem(menu, new EquivalenceCheckingAction(frame));
		}

		if (SimulationEquivalenceCheckingAction.isApplicable(object)) {
			addItem(menu, new SimulationEquivalenceCheckingAction(frame));
		}

		if (QPTLSatisfiabilityAction.isApplicable(object)) {
			addItem(menu, new QPTLSatisfiabilityAction(frame));
		}

		if (QPTLValidityAction.isApplicable(object)) {
			addItem(menu, new QPTLValidityAction(frame));
		}

		if (PTLSatisfiabilityAction.isApplicable(object)) {
			addItem(menu, new PTLSatisfiabilityAction(frame));
		}

		if (PTLValidityAction.isApplicable(object)) {
			addItem(menu, new PTLValidityAction(frame));
		}

		if (InputLTLAction.isApplicable(object)) {
			addItem(menu, new InputLTLAction(frame));
		}

		return menu;
	}

	/**
	 * Two nested submenus are created up front but attached to Operation only under the conditions
	 * checked below.
	 */
	private static JMenu getOprMenu(EnvironmentFrame frame) {
		Environment environment = frame.getEnvironment();
		JMenu menu = new JMenu("Operation");

		JMenu menuComp = new JMenu("Completement");
		JMenu menuAlphabet = new JMenu("Alphabet");

		Serializable object = environment.getObject();

		if (UnionBuchiAction.isApplicable(object)) {
			// The environment cast requires an AutomatonEnvironment whenever this check passes;
			// the same holds for every AutomatonEnvironment cast in this method.
			addItem(menu, new UnionBuchiAction((AutomatonEnvironment) environment));
		}

		if (IntersectionBuchiAction.isApplicable(object)) {
			addItem(menu, new IntersectionBuchiAction((AutomatonEnvironment) environment));
		}

		// The Completement submenu is attached when ComplementBuchiAction applies; the next check
		// repeats the same test to fill it.
		if (ComplementBuchiAction.isApplicable(object)) {
			menu.add(menuComp);
		}
		
		if (ComplementBuchiAction.isApplicable(object)) {
			addItem(menuComp, new ComplementBuchiAction((OmegaAutomaton) object, frame));
		}
		
		if (StepComplementAction.isApplicable(object)) {
			addItem(menuComp, new StepComplementAction((OmegaAutomaton) object, frame));
		}
		
		if (OptimizeGLBuchiAction.isApplicable(object)) {
			addItem(menu, new OptimizeGLBuchiAction((OmegaAutomaton) object, frame));
		}

		if (ExpandBuchiAlphabetAction.isApplicable(object)) {
			// The Alphabet submenu is attached to Operation only when ExpandBuchiAlphabetAction
			// applies.
			menu.add(menuAlphabet);
			addItem(menuAlphabet, new ExpandBuchiAlphabetAction((AutomatonEnvironment) environment));
		}

		if (ContractBuchiAlphabetAction.isApplicable(object)) {
			addItem(menuAlphabet, new ContractBuchiAlphabetAction((AutomatonEnvironment) environment));
		}

		if (RenameBuchiAlphabetAction.isApplicable(object)) {
			addItem(menuAlphabet, new RenameBuchiAlphabetAction((AutomatonEnvironment) environment));
		}

		if (ShowAlphabetAction.isApplicable(object)) {
			addItem(menuAlphabet, new ShowAlphabetAction((AutomatonEnvironment) environment));
		}

		if (ExpandTransitionAction.isApplicable(object)) {
			addItem(menu, new ExpandTransitionAction((AutomatonEnvironment) environment));
		}

		if (ContractTransitionAction.isApplicable(object)) {
			addItem(menu, new ContractTransitionAction((AutomatonEnvironment) environment));
		}

		return menu;
	}

	private static JMenu getConvertMenu(EnvironmentFrame frame) {
		// Each conversion entry depends on its own isApplicable check of the current object.
		Environment environment = frame.getEnvironment();
		JMenu menu = new JMenu("Convert");

		Serializable object = environment.getObject();

		if (GLBuchi2BuchiAction.isApplicable(object)) {
			addItem(menu, new GLBuchi2BuchiAction((OmegaAutomaton) object));
		}

		if (TranslatePTLAction.isApplicable(object)) {
			addItem(menu, new TranslatePTLAction(frame));
		}

		if (StepTranslatePTLAction.isApplicable(object)) {
			addItem(menu, new StepTranslatePTLAction(frame));
		}

		return menu;
	}

	private static JMenu getHelpMenu(EnvironmentFrame frame) {

		Environment environment = frame.getEnvironment();
		// Both items below are added unconditionally, so Help is always on the bar.
		JMenu menu = new JMenu("Help");

		// help item
		EnvironmentHelpAction eh = new EnvironmentHelpAction(environment);
		addItem(menu, eh);

		AboutAction aa = new AboutAction();
		addItem(menu, aa);

		return menu;
	}

	private static JMenu getQPTLConvertMenu(EnvironmentFrame frame) {
		// QPTL conversion entries, checked against the current object in the same way as the other
		// builders.
		Environment env = frame.getEnvironment();
		JMenu menu = new JMenu("Convert");

		Serializable object = env.getObject();

		if (QPTLConvertAction.isApplicable(object)) {
			addItem(menu, new QPTLConvertAction(frame));
		}

		if (QPTLStepConvertAction.isApplicable(object)) {
			addItem(menu, new QPTLStepConvertAction(frame));
		}

		if (QPTLConvertByTesterAction.isApplicable(object)) {
			addItem(menu, new QPTLConvertByTesterAction(frame));
		}

		return menu;
	}

	private static JMenu getConfigurationMenu(EnvironmentFrame frame) {
		JMenu menu = new JMenu("Preference");
		// Unlike the other builders, this one does not read the environment: isApplicable receives
		// null, so whether Preference appears is decided by ConfigurationAction alone.
		Serializable object = null;

		if (ConfigurationAction.isApplicable(object)) {
			addItem(menu, new ConfigurationAction(frame));
		}

		return menu;
	}

}
