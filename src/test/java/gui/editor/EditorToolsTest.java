/*
 * Drives the editor's tools with synthetic mouse presses on an AutomatonPane over an EditorPane's
 * drawer. It then checks the OmegaAutomaton the tools changed and that the drawer can paint it.
 * Each tool gets only mousePressed; no release or drag is sent.
 */
package gui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import automata.State;
import automata.Transition;
import automata.fsa.FSATransition;
import automata.fsa.omega.OmegaAutomaton;

import gui.viewer.AutomatonDrawer;
import gui.viewer.AutomatonPane;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

public class EditorToolsTest {

	private static MouseEvent press(AutomatonPane view, int x, int y) {
		// A left-button press at (x, y), with one click, no modifiers and a zero timestamp.
		return new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
	}

	/**
	 * A Buchi automaton drawn with the editor's tools: two states, a labelled
	 * loop, an accepting state and an initial state.
	 */
	@Test
	public void drawBuchiAutomatonWithTools() {
		OmegaAutomaton omega = new OmegaAutomaton();
		AutomatonDrawer drawer = new EditorPane(omega).getDrawer();
		AutomatonPane view = new AutomatonPane(drawer);
		// An empty automaton has no bounds; once states exist, the bounds must cover them.
		assertNull(drawer.getBounds());

		StateTool stateTool = new StateTool(view, drawer);
		stateTool.mousePressed(press(view, 100, 100));
		stateTool.mousePressed(press(view, 250, 120));
		// a click on a state adds none
		stateTool.mousePressed(press(view, 105, 95));
		State[] states = omega.getStates();
		assertEquals(2, states.length);
		State s0 = states[0], s1 = states[1];
		assertEquals(new Point(250, 120), s1.getPoint());

		// The spaces around the label are trimmed, as the later check for "p ~q" shows.
		new OMATransitionCreator(view).createTransition(s1, s1, " p ~q ");
		// The press at (255, 125) is a few pixels from s1 at (250, 120), so s1 becomes the
		// accepting state.
		new ACCTool(view, drawer, false).mousePressed(press(view, 255, 125));
		// Pressing on s0's position makes s0 the initial state.
		new InitialStateTool(view, drawer).mousePressed(press(view, 100, 100));

		Transition[] trans = omega.getTransitions();
		assertEquals(1, trans.length);
		assertEquals(s1, trans[0].getFromState());
		assertEquals(s1, trans[0].getToState());
		assertEquals("p ~q", ((FSATransition) trans[0]).getLabel());
		assertEquals(Arrays.asList(new Object[] { s1 }), omega.getACC());
		assertEquals(Arrays.asList(new Object[] { s0 }), omega.getInitialStates());
		// Both state centres must lie inside the drawer's bounds.
		assertTrue(drawer.getBounds().contains(100, 100) && drawer.getBounds().contains(250, 120));

		// the drawing of it paints without failing
		Graphics2D g = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).createGraphics();
		drawer.drawAutomaton(g);
		g.dispose();
	}
}
