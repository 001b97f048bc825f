package automata.fsa.omega;

import automata.Automaton;
import automata.State;
import automata.Transition;
import automata.fsa.FSATransition;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

/**
 * An omega-automaton: an automaton whose transitions read literals of
 * propositions, with an acceptance condition of one of the types of
 * <code>ACC</code>. A new one is a Buchi automaton with no accepting state.
 *
 */
public class OmegaAutomaton extends Automaton {
	private static final long serialVersionUID = 1L;

	/** the empty move, which is no proposition */
	private static final String LAMBDA = "\u03BB";

	/** the acceptance condition */
	private ACC acc = new BuchiACC(this);

	/** the propositions added by hand, beside those read from the labels */
	private HashSet alphabets = new HashSet();

	/** the final states of the underlying finite automaton */
	private HashSet finalStates = new HashSet();

	/** the description */
	private String description = null;

	public Vector getACC() {
		return acc.getACC();
	}

	public short getACCType() {
		return acc.getType();
	}

	/**
	 * set the acceptance condition
	 * @param type 1 Buchi, 2 generalized Buchi, 3 Muller, 4 Rabin, 5 Streett
	 * @param F the condition, null for an empty one
	 */
	public void setACC(short type, Vector F) {
		switch (type) {
		case ACC.GLBUCHI:
			acc = new GLBuchiACC(this);
			break;
		case ACC.MULLER:
			acc = new MullerACC(this);
			break;
		case ACC.RABIN:
		case ACC.STREETT:
			acc = new StreettACC(this);
			acc.type = type;
			break;
		default:
			acc = new BuchiACC(this);
		}
		acc.setACC(F);
		distributeChange();
	}

	public boolean isAccept(List stateSet) {
		return acc.isAccept(stateSet);
	}

	/**
	 * create a state with the given ID
	 * @param point
	 * @param id
	 * @return State
	 */
	public State createState(Point point, int id) {
		State state = new State(id, point, this);
		addState(state);
		return state;
	}

	/**
	 * create a state of the Buchi automaton that a generalized Buchi one is
	 * converted to
	 * @param glbState the state of the generalized Buchi automaton
	 * @param index the index of the acceptance set it waits for
	 * @return StateGLB2B
	 */
	public StateGLB2B createStateGLB2B(State glbState, int index) {
		Point p = glbState.getPoint();
		StateGLB2B state = new StateGLB2B(nextFreeID(), p == null ? null : new Point(p), this, glbState, index);
		state.setLabel(glbState.getName() + ", " + index, false);
		addState(state);
		return state;
	}

	/**
	 * create a state of the product of two automata
	 * @param q1 the state of the first
	 * @param q2 the state of the second
	 * @param track the track, 1 or 2
	 * @return BuchiIntersectedState
	 */
	public BuchiIntersectedState createIntersectedState(State q1, State q2, short track) {
		BuchiIntersectedState state = new BuchiIntersectedState(nextFreeID(), new Point(), this);
		state.setState(q1, (short) 1);
		state.setState(q2, (short) 2);
		state.setIndex(track);
		state.setLabel("(" + q1.getName() + ", " + q2.getName() + ", " + track + ")", false);
		addState(state);
		return state;
	}

	public void removeState(State state) {
		acc.removeState(state);
		finalStates.remove(state);
		super.removeState(state);
	}

	/**
	 * the first initial state, or null
	 * @return State
	 */
	public State getInitialState() {
		return getInitialStates().isEmpty() ? null : (State) getInitialStates().get(0);
	}

	/**
	 * make the state the only initial state
	 * @param state
	 */
	public void setInitialState(State state) {
		getInitialStates().clear();
		addInitialState(state);
	}

	public boolean isFinalState(State state) {
		return finalStates.contains(state);
	}

	public void addFinalState(State state) {
		finalStates.add(state);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * take over the states, transitions, initial states, acceptance condition
	 * and alphabet of another automaton
	 * @param other
	 */
	public void copy(OmegaAutomaton other) {
		takeOver(other);
		acc = other.acc;
		acc.aut = this;
		alphabets = other.alphabets;
		finalStates = other.finalStates;
		distributeChange();
	}

	/**
	 * a deep copy: new states with the same IDs, points and labels, and the
	 * acceptance condition on the new states
	 */
	public Object clone() {
		OmegaAutomaton clone = new OmegaAutomaton();
		Map map = new HashMap();
		State[] states = getStates();
		for (int i = 0; i < states.length; i++) {
			Point p = states[i].getPoint();
			State s = clone.createState(p == null ? null : new Point(p), states[i].getID());
			s.setLabel(states[i].getLabel(), false);
			map.put(states[i], s);
		}
		Transition[] trans = getTransitions();
		for (int i = 0; i < trans.length; i++)
			clone.addTransition(trans[i].copy((State) map.get(trans[i].getFromState()),
					(State) map.get(trans[i].getToState())));
		for (int i = 0; i < getInitialStates().size(); i++)
			clone.addInitialState((State) map.get(getInitialStates().get(i)));
		clone.setACC(getACCType(), (Vector) mapCondition(getACC(), map));
		for (Iterator it = finalStates.iterator(); it.hasNext();)
			clone.addFinalState((State) map.get(it.next()));
		clone.alphabets = (HashSet) alphabets.clone();
		return clone;
	}

	/**
	 * the acceptance condition, or a part of it, with each state mapped
	 */
	private static Object mapCondition(Object part, Map map) {
		if (part instanceof State)
			return map.get(part);
		if (part instanceof Pair) {
			Pair pair = new Pair();
			pair.E = (Vector) mapCondition(((Pair) part).E, map);
			pair.F = (Vector) mapCondition(((Pair) part).F, map);
			return pair;
		}
		Vector mapped = new Vector();
		for (int i = 0; i < ((List) part).size(); i++)
			mapped.add(mapCondition(((List) part).get(i), map));
		return mapped;
	}

	/**
	 * the propositions read from the labels and those added by hand
	 * @return HashSet of String
	 */
	public HashSet getAlphabets() {
		HashSet set = new HashSet(alphabets);
		Transition[] trans = getTransitions();
		for (int i = 0; i < trans.length; i++) {
			String[] literals = literals(trans[i]);
			for (int j = 0; j < literals.length; j++)
				if (!literals[j].equals(LAMBDA))
					set.add(proposition(literals[j]));
		}
		return set;
	}

	/**
	 * every symbol a transition can read: the full valuations over the alphabet
	 * @return String[]
	 */
	public String[] getAllTransitionSymbols() {
		String[] props = (String[]) new TreeSet(getAlphabets()).toArray(new String[0]);
		return (String[]) valuations(props, new ArrayList()).toArray(new String[0]);
	}

	public void expandAlphabetSet(String proposition) {
		alphabets.add(proposition);
		distributeChange();
	}

	/**
	 * remove the proposition from the alphabet and its literals from every label
	 * @param proposition
	 */
	public void contractAlphabetSet(String proposition) {
		alphabets.remove(proposition);
		relabel(proposition, null);
	}

	public void renameAlphabetSet(String oldName, String newName) {
		if (alphabets.remove(oldName))
			alphabets.add(newName);
		relabel(oldName, newName);
	}

	/**
	 * rename the literals of a proposition in every label, or drop them where
	 * the new name is null
	 */
	private void relabel(String oldName, String newName) {
		Transition[] trans = getTransitions();
		for (int i = 0; i < trans.length; i++) {
			String[] literals = literals(trans[i]);
			StringBuffer label = new StringBuffer();
			for (int j = 0; j < literals.length; j++) {
				String literal = literals[j];
				if (proposition(literal).equals(oldName)) {
					if (newName == null)
						continue;
					literal = (literal.startsWith("~") ? "~" : "") + newName;
				}
				label.append(label.length() > 0 ? " " : "").append(literal);
			}
			((FSATransition) trans[i]).setLabel(label.toString());
		}
		distributeChange();
	}

	/**
	 * replace every label by the full valuations over the alphabet that it
	 * allows
	 */
	public void completeTransitions() {
		String[] props = (String[]) new TreeSet(getAlphabets()).toArray(new String[0]);
		Transition[] trans = getTransitions();
		for (int i = 0; i < trans.length; i++) {
			List literals = Arrays.asList(literals(trans[i]));
			if (literals.contains(LAMBDA))
				continue;
			removeTransition(trans[i]);
			ArrayList labels = valuations(props, literals);
			for (int k = 0; k < labels.size(); k++)
				addTransition(new FSATransition(trans[i].getFromState(), trans[i].getToState(), (String) labels.get(k)));
		}
	}

	/**
	 * the full valuations over the propositions that the literals allow, each
	 * written in the order of the propositions
	 */
	private static ArrayList valuations(String[] props, List literals) {
		ArrayList labels = new ArrayList();
		labels.add("");
		for (int j = 0; j < props.length; j++) {
			boolean pos = literals.contains(props[j]), neg = literals.contains("~" + props[j]);
			ArrayList next = new ArrayList();
			for (int k = 0; k < labels.size(); k++) {
				String l = (String) labels.get(k) + (j > 0 ? " " : "");
				if (!neg)
					next.add(l + props[j]);
				if (!pos)
					next.add(l + "~" + props[j]);
			}
			labels = next;
		}
		return labels;
	}

	/**
	 * merge transitions between the same two states whose labels differ in
	 * one literal only, until no two can be merged
	 */
	public void simplifyTransitions() {
		Transition[] trans = getTransitions();
		HashMap groups = new HashMap();
		for (int i = 0; i < trans.length; i++) {
			if (Arrays.asList(literals(trans[i])).contains(LAMBDA))
				continue;
			List key = Arrays.asList(new Object[] { trans[i].getFromState(), trans[i].getToState() });
			if (!groups.containsKey(key))
				groups.put(key, new ArrayList());
			((List) groups.get(key)).add(new TreeSet(Arrays.asList(literals(trans[i]))));
			removeTransition(trans[i]);
		}
		for (Iterator it = groups.keySet().iterator(); it.hasNext();) {
			List key = (List) it.next();
			List labels = (List) groups.get(key);
			while (mergeOne(labels))
				;
			for (int i = 0; i < labels.size(); i++) {
				StringBuffer label = new StringBuffer();
				for (Iterator lit = ((TreeSet) labels.get(i)).iterator(); lit.hasNext();)
					label.append(label.length() > 0 ? " " : "").append(lit.next());
				addTransition(new FSATransition((State) key.get(0), (State) key.get(1), label.toString()));
			}
		}
	}

	/**
	 * merge two literal sets that differ in the sign of one literal only
	 * @return whether two were merged
	 */
	private static boolean mergeOne(List labels) {
		for (int i = 0; i < labels.size(); i++)
			for (int j = i + 1; j < labels.size(); j++) {
				TreeSet a = (TreeSet) labels.get(i), b = (TreeSet) labels.get(j);
				TreeSet onlyA = new TreeSet(a), onlyB = new TreeSet(b);
				onlyA.removeAll(b);
				onlyB.removeAll(a);
				if (a.equals(b) || onlyA.size() == 1 && onlyB.size() == 1
						&& proposition((String) onlyA.first()).equals(proposition((String) onlyB.first()))) {
					a.removeAll(onlyA);
					labels.remove(j);
					return true;
				}
			}
		return false;
	}

	/**
	 * tell the views to show the transitions anew
	 */
	public void updateTransDisplay() {
		distributeChange();
	}

	private static String[] literals(Transition t) {
		String label = ((FSATransition) t).getLabel().trim();
		return label.length() == 0 ? new String[0] : label.split("\\s+");
	}

	private static String proposition(String literal) {
		return literal.startsWith("~") ? literal.substring(1) : literal;
	}

	/**
	 * the input word of a lasso: the path from an initial state whose last
	 * state closes a cycle on an earlier one, each letter a full valuation
	 * that the transition's label allows, as Simulate reads it:
	 * <code>(p ~q)(p q){(p q)(~p ~q)}</code>
	 * @param path the states of the lasso
	 * @param omega the automaton of the states
	 * @return String
	 */
	public static String getInputFromPath(ArrayList path, OmegaAutomaton omega) {
		String[] props = (String[]) new TreeSet(omega.getAlphabets()).toArray(new String[0]);
		int loop = path.indexOf(path.get(path.size() - 1));
		StringBuffer word = new StringBuffer();
		for (int i = 0; i < path.size() - 1; i++) {
			if (i == loop)
				word.append(OMAStepSimulator.OMEGALEFT);
			Transition[] trans = omega.getTransitionsFromStateToState((State) path.get(i), (State) path.get(i + 1));
			List literals = Arrays.asList(literals(trans[0]));
			word.append(OMAStepSimulator.ALPHABETLEFT).append(literals.contains(LAMBDA)
					? trans[0].getDescription().trim() : valuations(props, literals).get(0))
					.append(OMAStepSimulator.ALPHABETRIGHT);
		}
		return word.append(OMAStepSimulator.OMEGARIGHT).toString();
	}
}
