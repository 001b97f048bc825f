package automata.graph;

import automata.Automaton;
import automata.State;
import automata.Transition;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Places the states of an automaton apart, in the order a breadth-first
 * search from the initial states reaches them, on a circle that grows with
 * the number of states.
 *
 */
public class GEMLayout {
	/** the distance between two neighbouring states on the circle */
	private static final double SPACING = 90;

	/** the margin around the circle */
	private static final int MARGIN = 60;

	public static void layout(Automaton automaton) {
		State[] states = automaton.getStates();
		ArrayList order = new ArrayList(automaton.getInitialStates());
		HashSet seen = new HashSet(order);
		for (int i = 0; i < order.size() || seen.size() < states.length; i++) {
			if (i == order.size())
				for (int j = 0; j < states.length; j++)
					if (seen.add(states[j])) {
						order.add(states[j]);
						break;
					}
			Transition[] trans = automaton.getTransitionsFromState((State) order.get(i));
			for (int j = 0; j < trans.length; j++)
				if (seen.add(trans[j].getToState()))
					order.add(trans[j].getToState());
		}
		int n = order.size();
		double radius = Math.max(SPACING, n * SPACING / (2 * Math.PI));
		for (int i = 0; i < n; i++) {
			double angle = Math.PI + 2 * Math.PI * i / n;
			((State) order.get(i)).setPoint(new Point(
					MARGIN + (int) (radius + radius * Math.cos(angle)),
					MARGIN + (int) (radius + radius * Math.sin(angle))));
		}
	}
}
