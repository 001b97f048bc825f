package automata.fsa.omega;

import java.io.Serializable;
import java.util.Vector;

/**
 * One pair (E, F) of states of a Rabin or Streett acceptance condition.
 *
 */
public class Pair implements Serializable {
	private static final long serialVersionUID = 1L;

	public Vector E = new Vector();

	public Vector F = new Vector();

	public void clear() {
		E.clear();
		F.clear();
	}
}
