/*
 * Opens frames through FrameFactory for an automaton, an LTL formula and a QPTL formula, and
 * inspects their menu bars by menu title and item text. Each test closes its frames in finally.
 * The automaton test then checks that Universe no longer maps the environment to the frame.
 */
package gui.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import automata.fsa.omega.OmegaAutomaton;

import gui.environment.tag.EditorSatisfier;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import logic.temporal.qptl.gui.QPTLFormula;

import ltl.LTLFormula;

import org.junit.Test;

/**
 * The frames FrameFactory opens, with the menus MenuBarCreator builds for them (run under
 * xvfb-run).
 */
public class FrameFactoryTest {

	/**
	 * Menu titles in menu-bar order.
	 */
	private static ArrayList names(JMenuBar bar) {
		ArrayList names = new ArrayList();
		for (int i = 0; i < bar.getMenuCount(); i++)
			names.add(bar.getMenu(i).getText());
		return names;
	}

	/**
	 * Finds an item by menu title and item text; getItem returns null for separators, so those are
	 * skipped. A missing item fails the test and names the menu path.
	 */
	private static JMenuItem item(JMenuBar bar, String menu, String text) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			// The title check is part of the loop condition, so the items of other menus are never
			// examined.
			for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++)
				if (m.getItem(j) != null && m.getItem(j).getText().equals(text))
					return m.getItem(j);
		}
		throw new AssertionError(menu + " > " + text + " is missing");
	}

	/**
	 * Depth-first search for the first JTextField in component order, descending into nested
	 * containers; it returns null when there is none.
	 */
	private static JTextField field(Container container) {
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof JTextField)
				return (JTextField) components[i];
			// A container holding a field is searched twice, once to test for the field and once
			// to return it.
			if (components[i] instanceof Container && field((Container) components[i]) != null)
				return field((Container) components[i]);
		}
		return null;
	}

	@Test
	public void automatonFrameHasItsMenusAndKeepsItsEditorTab() {
		EnvironmentFrame frame = FrameFactory.createFrame(new OmegaAutomaton());
		try {
			assertSame(frame, Universe.frameForEnvironment(frame.getEnvironment()));
			JMenuBar bar = frame.getJMenuBar();
			assertEquals("[File, Repository, Test, Operation, Preference, Help]", names(bar).toString());
			item(bar, "Operation", "Expand Transitions");
			item(bar, "Operation", "Contract Transitions");
			item(bar, "Test", "Emptiness");

			Environment environment = frame.getEnvironment();
			// The editor component is fetched before the click so it can be compared by identity
			// afterwards.
			Component editor = environment.getComponents(EditorSatisfier.satisfier)[0];
			JMenuItem dismiss = item(bar, "File", "Dismiss Tab");
			// With the editor as the open tab, Dismiss Tab is disabled, and doClick on it still
			// leaves the editor active.
			assertFalse(dismiss.isEnabled());
			dismiss.doClick();
			assertSame(editor, environment.getActive());
		} finally {
			frame.close();
		}
		// Once the frame is closed, Universe returns null for its environment.
		assertEquals(null, Universe.frameForEnvironment(frame.getEnvironment()));
	}

	@Test
	public void formulaFramesOfferTheirActionsAndTheLTLFieldEditsTheFormula() {
		LTLFormula formula = new LTLFormula("p");
		EnvironmentFrame frame = FrameFactory.createFrame(formula);
		EnvironmentFrame qptl = FrameFactory.createFrame(new QPTLFormula());
		try {
			JMenuBar bar = frame.getJMenuBar();
			item(bar, "Test", "Satisfiability");
			item(bar, "Test", "Validity");
			item(bar, "Test", "Input PTL Formula");
			// Typing into the LTL frame's first text field rewrites the formula object the frame
			// was created from, as asString shows.
			field(frame.getEnvironment()).setText("G p");
			assertEquals("G p", formula.asString());
			// The QPTL frame has its own Convert menu, which holds the tester translation.
			item(qptl.getJMenuBar(), "Convert", "Translate by Tester");
		} finally {
			frame.close();
			qptl.close();
		}
	}
}
