/*
 * Runs the main method of gui.action.NewAction in a separate JVM, with the current class path and
 * the examples folder as working directory. It then checks the text printed for -emptiness,
 * -containment and -equivalent. Counterexample words printed by the program are checked again with
 * SimulateAction on the same example files, opened by paths relative to the project root.
 */
package gui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.Test;

/**
 * The command-line modes of the program's main, run as a user runs them.
 */
public class CommandLineTest {
	/** the test automata, from the examples folder that the runs start in */
	static final String CASES = "../../../test/resources/cases/";

	private static String run(String[] args) throws Exception {
		// Four fixed slots come before the user arguments: the java binary, -cp, the class path
		// and the main class.
		String[] command = new String[args.length + 4];
		command[0] = System.getProperty("java.home") + "/bin/java";
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = "gui.action.NewAction";
		System.arraycopy(args, 0, command, 4, args.length);
		// Standard error is merged into the output, so messages from either stream appear in the
		// returned text.
		Process process = new ProcessBuilder(command).directory(new File("src/main/resources/examples"))
				.redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = process.getInputStream();
		// Reads all output until the process closes the stream, and only then waits for the exit
		// status.
		for (int b; (b = in.read()) != -1;)
			out.write(b);
		// A nonzero exit status fails the test even if the expected text was printed.
		assertEquals(0, process.waitFor());
		return out.toString();
	}

	private static boolean accepts(String example, String word) {
		// Spaces are stripped because the simulator reads valuations written without them, such as
		// (~p).
		return SimulateAction.simulate(OpenAction.Gff2OmegaAutomaton("src/main/resources/examples/" + example),
				word.replaceAll(" ", ""), new StringBuffer());
	}

	@Test
	public void emptiness() throws Exception {
		String out = run(new String[] { "-emptiness", "inf_p.gff" });
		assertTrue(out, out.contains("This Buchi automaton is not empty.\nAn example:  (p){(p)}"));
		out = run(new String[] { "-emptiness", "inf_p_inf_q.gff" });
		assertTrue(out, out.contains("This generalized Buchi automaton is not empty."));
		out = run(new String[] { "-emptiness", "fg_p_rabin.gff" });
		assertTrue(out, out.contains("We only test emptiness for Buchi and generalized Buchi automata now."));
	}

	@Test
	public void containment() throws Exception {
		String out = run(new String[] { "-containment", "inf_p.gff", "gf_p.gff" });
		assertTrue(out, out.contains("The containment holds"));
		out = run(new String[] { "-containment", "inf_p.gff", "fin_p.gff" });
		assertTrue(out, out.contains("The containment does not hold\n        A counter example: "));
		// The word follows "example: ", which is 9 characters long, and runs to the end of the
		// output. It is accepted by fin_p and rejected by inf_p, so it shows that the first file
		// does not contain the second.
		String word = out.substring(out.indexOf("example: ") + 9).trim();
		assertTrue(word, accepts("fin_p.gff", word));
		assertFalse(word, accepts("inf_p.gff", word));
		// always p or always q, from two initial states, contains always q
		out = run(new String[] { "-containment", CASES + "M.gff", CASES + "Q.gff" });
		assertTrue(out, out.contains("The containment holds"));
	}

	@Test
	public void equivalence() throws Exception {
		// -symbols gives the alphabet as comma-separated symbols.
		String out = run(new String[] { "-equivalent", "gf_p.gff", "inf_p.gff", "-symbols", "p,~p" });
		assertTrue(out, out.contains("Equivalent!"));
		out = run(new String[] { "-equivalent", "inf_p.gff", "fin_p.gff" });
		// When neither automaton contains the other, both directions are reported.
		assertTrue(out, out.contains("Not Equivalent!\n The first one does not contain the second one"));
		assertTrue(out, out.contains("\n The second one does not contain the first one"));
		// short labels and the same labels written as full valuations
		out = run(new String[] { "-equivalent", CASES + "A.gff", CASES + "A_full.gff" });
		assertTrue(out, out.contains("\nEquivalent!"));
	}
}
