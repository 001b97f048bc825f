package automata;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * An automaton: states, transitions between them and initial states. Views
 * register as listeners and are told of every change.
 *
 */
public class Automaton implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	/** the states, in the order they were added */
	private ArrayList states = new ArrayList();

	/** the transitions, in the order they were added */
	private LinkedHashSet transitions = new LinkedHashSet();

	/** the transitions leaving each state */
	private HashMap fromState = new HashMap();

	/** the initial states */
	private Vector initialStates = new Vector();

	/** the lowest ID that may be free */
	private int freeID = 0;

	/** the listeners told of changes */
	private transient List listeners;

	public State[] getStates() {
		return (State[]) states.toArray(new State[0]);
	}

	public Transition[] getTransitions() {
		return (Transition[]) transitions.toArray(new Transition[0]);
	}

	/**
	 * the initial states; changes to the vector change the automaton
	 * @return Vector
	 */
	public Vector getInitialStates() {
		return initialStates;
	}

	public void addInitialState(State state) {
		if (!initialStates.contains(state))
			initialStates.add(state);
		distributeChange();
	}

	/**
	 * create a state with the lowest free ID at the point
	 * @param point
	 * @return State
	 */
	public State createState(Point point) {
		State state = new State(nextFreeID(), point, this);
		addState(state);
		return state;
	}

	/**
	 * the lowest ID that no state has
	 * @return int
	 */
	protected int nextFreeID() {
		HashMap ids = new HashMap();
		for (int i = 0; i < states.size(); i++)
			ids.put(new Integer(((State) states.get(i)).getID()), this);
		while (ids.containsKey(new Integer(freeID)))
			freeID++;
		return freeID;
	}

	public void addState(State state) {
		states.add(state);
		state.automaton = this;
		distributeChange();
	}

	/**
	 * remove the state, its transitions and its place among the initial states
	 * @param state
	 */
	public void removeState(State state) {
		Transition[] trans = getTransitions();
		for (int i = 0; i < trans.length; i++)
			if (trans[i].getFromState() == state || trans[i].getToState() == state)
				removeTransition(trans[i]);
		states.remove(state);
		initialStates.remove(state);
		freeID = Math.min(freeID, state.getID());
		distributeChange();
	}

	public boolean isState(State state) {
		return states.contains(state);
	}

	public State getStateWithID(int id) {
		for (int i = 0; i < states.size(); i++)
			if (((State) states.get(i)).getID() == id)
				return (State) states.get(i);
		return null;
	}

	/**
	 * add a transition; one equal to a transition already there is not added
	 * @param trans
	 */
	public void addTransition(Transition trans) {
		if (!transitions.add(trans))
			return;
		List from = (List) fromState.get(trans.getFromState());
		if (from == null) {
			from = new ArrayList();
			fromState.put(trans.getFromState(), from);
		}
		from.add(trans);
		distributeChange();
	}

	public void removeTransition(Transition trans) {
		if (!transitions.remove(trans))
			return;
		List from = (List) fromState.get(trans.getFromState());
		for (Iterator it = from.iterator(); it.hasNext();)
			if (it.next() == trans)
				it.remove();
		distributeChange();
	}

	public Transition[] getTransitionsFromState(State state) {
		List from = (List) fromState.get(state);
		if (from == null)
			return new Transition[0];
		return (Transition[]) from.toArray(new Transition[0]);
	}

	public Transition[] getTransitionsToState(State state) {
		ArrayList to = new ArrayList();
		for (Iterator it = transitions.iterator(); it.hasNext();) {
			Transition t = (Transition) it.next();
			if (t.getToState() == state)
				to.add(t);
		}
		return (Transition[]) to.toArray(new Transition[0]);
	}

	public Transition[] getTransitionsFromStateToState(State from, State to) {
		Transition[] trans = getTransitionsFromState(from);
		ArrayList list = new ArrayList();
		for (int i = 0; i < trans.length; i++)
			if (trans[i].getToState() == to)
				list.add(trans[i]);
		return (Transition[]) list.toArray(new Transition[0]);
	}

	/**
	 * take over the states, transitions and initial states of another automaton
	 * @param other
	 */
	protected void takeOver(Automaton other) {
		states = other.states;
		transitions = other.transitions;
		fromState = other.fromState;
		initialStates = other.initialStates;
		freeID = 0;
		for (int i = 0; i < states.size(); i++)
			((State) states.get(i)).automaton = this;
	}

	/**
	 * give the states the IDs 0 to n-1 in their order
	 */
	public void statesReorder() {
		for (int i = 0; i < states.size(); i++)
			((State) states.get(i)).setID(i);
		freeID = states.size();
		distributeChange();
	}

	public void addChangeListener(ChangeListener listener) {
		if (listeners == null)
			listeners = new ArrayList();
		listeners.add(listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		if (listeners != null)
			listeners.remove(listener);
	}

	/**
	 * tell the listeners that this automaton changed
	 */
	public void distributeChange() {
		if (listeners == null || listeners.isEmpty())
			return;
		ChangeEvent event = new ChangeEvent(this);
		Object[] ls = listeners.toArray();
		for (int i = 0; i < ls.length; i++)
			((ChangeListener) ls[i]).stateChanged(event);
	}
}
