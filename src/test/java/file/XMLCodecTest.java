/*
 * Round-trip tests of XMLCodec: automata with each acceptance shape, QPTL and LTL formulas,
 * malformed files, and the bundled example index. Automata are compared through ids and
 * transitions, which reduce states to their IDs, so the decoded State objects can be matched with
 * the originals. encode returns the file it wrote, and decode reads that file back.
 */
package file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import automata.State;
import automata.Transition;
import automata.fsa.FSATransition;
import automata.fsa.omega.OmegaAutomaton;
import automata.fsa.omega.Pair;

import gui.action.OpenAction;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import logic.temporal.qptl.gui.QPTLFormula;

import org.junit.Test;

public class XMLCodecTest {

	private final XMLCodec codec = new XMLCodec();

	@Test
	public void automatonRoundTripsWithEveryAcceptanceType() throws Exception {
		// The branches below build three shapes: type 1 takes a single state list, types 2 and 3
		// take lists of state sets, and types 4 and 5 take lists of Pair.
		for (short type = 1; type <= 5; type++) {
			OmegaAutomaton a = new OmegaAutomaton();
			// IDs 0 and 3 are not consecutive, and s1 has no point, so decoding must keep the
			// given IDs and a missing location.
			State s0 = a.createState(new Point(10, 20), 0);
			State s1 = a.createState(null, 3);
			s1.setLabel("a label");
			a.addTransition(new FSATransition(s0, s1, "p ~q"));
			// A transition with an empty label, which must survive because transitions compares
			// labels exactly.
			a.addTransition(new FSATransition(s1, s1, ""));
			// s1 is added before s0, so the comparison through ids also checks the order of the
			// initial states.
			a.addInitialState(s1);
			a.addInitialState(s0);
			a.setDescription("described");
			a.expandAlphabetSet("r");
			Vector acc = new Vector();
			if (type == 1) {
				acc.add(s1);
			} else if (type == 2 || type == 3) {
				acc.add(new Vector(List.of(s0, s1)));
				acc.add(new Vector(List.of(s1)));
			} else {
				Pair pair = new Pair();
				pair.E.add(s0);
				pair.F.add(s1);
				acc.add(pair);
				// An empty Pair checks that pairs with no states are written and read back too.
				acc.add(new Pair());
			}
			a.setACC(type, acc);

			// The temp file has no extension, yet the returned file's name must end in .gff, so f
			// is the file encode returns, not the one passed in.
			File f = codec.encode(a, File.createTempFile("roundtrip", ""), null);
			f.deleteOnExit();
			assertTrue(f.getName().endsWith(".gff"));
			OmegaAutomaton b = (OmegaAutomaton) codec.decode(f, null);

			assertEquals(type, b.getACCType());
			assertEquals(ids(a.getACC()), ids(b.getACC()));
			assertEquals(ids(a.getInitialStates()), ids(b.getInitialStates()));
			assertEquals(transitions(a), transitions(b));
			assertEquals(new Point(10, 20), b.getStateWithID(0).getPoint());
			// A null point and a null label both come back as null.
			assertEquals(null, b.getStateWithID(3).getPoint());
			assertEquals("a label", b.getStateWithID(3).getLabel());
			assertEquals(null, b.getStateWithID(0).getLabel());
			assertEquals(2, b.getStates().length);
			assertEquals("described", b.getDescription());
			assertEquals(a.getAlphabets(), b.getAlphabets());
		}
	}

	@Test
	public void formulasRoundTripByTheirType() throws Exception {
		QPTLFormula q = new QPTLFormula();
		q.setFormulaString("E p. G (p --> X ~p)");
		// decode picks the object class from the file, so the casts below also check that the
		// formula type was recorded.
		File f = codec.encode(q, File.createTempFile("qptl", ".gff"), null);
		f.deleteOnExit();
		assertEquals(q.getFormulaString(), ((QPTLFormula) codec.decode(f, null)).getFormulaString());

		ltl.LTLFormula l = new ltl.LTLFormula("G (p --> F q)");
		f = codec.encode(l, File.createTempFile("ltl", ".gff"), null);
		f.deleteOnExit();
		assertEquals(l.asString(), ((ltl.LTLFormula) codec.decode(f, null)).asString());
	}

	@Test
	public void badFilesGiveParseException() throws Exception {
		// Text that is not XML, an unknown structure type, an omega transition between states that
		// are never declared, and an empty ltl structure; each must raise ParseException, because
		// any other exception would end the test with an error.
		String[] bad = { "not xml", "<structure type=\"nothing\"/>",
				"<structure type=\"omega\"><transition from=\"0\" to=\"1\">p</transition></structure>",
				"<structure type=\"ltl\"/>" };
		for (int i = 0; i < bad.length; i++) {
			File f = File.createTempFile("bad", ".gff");
			f.deleteOnExit();
			FileWriter w = new FileWriter(f);
			w.write(bad[i]);
			w.close();
			try {
				codec.decode(f, null);
				fail(bad[i]);
			} catch (ParseException expected) {
			}
		}
	}

	@Test
	public void everyExampleInTheIndexDecodes() throws Exception {
		// index.txt lists one example per line as a file name and a description separated by a
		// comma; each example must load with an initial state, at least one transition, and the
		// listed description.
		BufferedReader in = new BufferedReader(new InputStreamReader(
				getClass().getResource("/examples/index.txt").openStream()));
		int n = 0;
		String line;
		while ((line = in.readLine()) != null) {
			URL url = getClass().getResource("/examples/" + line.split(",")[0]);
			OmegaAutomaton a = OpenAction.Gff2OmegaAutomaton(new File(url.toURI()).getPath());
			assertTrue(line, a.getInitialState() != null && a.getTransitions().length > 0);
			assertEquals(line.split(",")[1], a.getDescription());
			n++;
		}
		in.close();
		// Requiring at least four lines stops an empty or truncated index from passing.
		assertTrue(n >= 4);
	}

	/** the acceptance condition or initial states with states as IDs, pairs as [E, F] */
	private static Object ids(Object part) {
		// Recurses: a State becomes its ID, a Pair becomes [E ids, F ids], and any other part is
		// treated as a List of parts.
		if (part instanceof State)
			return ((State) part).getID();
		if (part instanceof Pair)
			return List.of(ids(((Pair) part).E), ids(((Pair) part).F));
		List list = new ArrayList();
		for (Object o : (List) part)
			list.add(ids(o));
		return list;
	}

	/**
	 * One "from to label" string per transition, with states given as IDs, collected in a set so
	 * transition order does not matter.
	 */
	private static HashSet transitions(OmegaAutomaton a) {
		HashSet set = new HashSet();
		Transition[] t = a.getTransitions();
		for (int i = 0; i < t.length; i++)
			set.add(t[i].getFromState().getID() + " " + t[i].getToState().getID() + " "
					+ ((FSATransition) t[i]).getLabel());
		return set;
	}
}
