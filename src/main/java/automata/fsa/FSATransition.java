package automata.fsa;

import automata.State;
import automata.Transition;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A transition labelled with space-separated literals such as <code>p ~q</code>.
 * An empty label reads nothing and so allows every input; <code>λ</code> is the
 * empty move.
 *
 */
public class FSATransition extends Transition {
	private static final long serialVersionUID = 1L;

	/** the label */
	private String myLabel;

	public FSATransition(State from, State to, String label) {
		super(from, to);
		myLabel = label == null ? "" : label;
	}

	public String getLabel() {
		return myLabel;
	}

	public void setLabel(String label) {
		myLabel = label == null ? "" : label;
		if (from.getAutomaton() != null)
			from.getAutomaton().distributeChange();
	}

	/**
	 * the literals of the label in one fixed order (by proposition, the
	 * positive one first), so that equal valuations compare equal
	 * @return String
	 */
	public String getAlphabet() {
		String trimmed = myLabel.trim();
		if (trimmed.length() == 0)
			return "";
		String[] literals = trimmed.split("\\s+");
		Arrays.sort(literals, new Comparator() {
			public int compare(Object a, Object b) {
				String s = (String) a, t = (String) b;
				int c = s.replaceFirst("^~", "").compareTo(t.replaceFirst("^~", ""));
				return c != 0 ? c : s.compareTo(t);
			}
		});
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < literals.length; i++) {
			if (i > 0)
				sb.append(' ');
			sb.append(literals[i]);
		}
		return sb.toString();
	}

	public String getDescription() {
		return myLabel;
	}

	public Transition copy(State from, State to) {
		return new FSATransition(from, to, myLabel);
	}

	/**
	 * Transitions between the same states with the same label are equal.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof FSATransition))
			return false;
		FSATransition t = (FSATransition) o;
		return t.from == from && t.to == to && t.myLabel.equals(myLabel);
	}

	public int hashCode() {
		return System.identityHashCode(from) * 31 + System.identityHashCode(to);
	}
}
