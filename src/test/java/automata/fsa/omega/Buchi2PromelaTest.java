/*
 * Checks that the Promela never-claim produced for the gf_p example matches an exact expected
 * text, with the initial state labelled s0_init and the accepting state prefixed accept_; the
 * output is trimmed before the comparison.
 */
package automata.fsa.omega;

import static org.junit.Assert.assertEquals;

import gui.action.OpenAction;

import org.junit.Test;

public class Buchi2PromelaTest {

	@Test
	public void neverClaimOfAnExample() throws Exception {
		OmegaAutomaton omega = OpenAction.Gff2OmegaAutomaton("src/main/resources/examples/gf_p.gff");
		assertEquals("never {\n"
				+ "s0_init:\n"
				+ "        if\n"
				+ "        :: ((p)) -> goto s0_init\n"
				+ "        :: (!(p)) -> goto s0_init\n"
				+ "        :: ((p)) -> goto accept_s1\n"
				+ "        fi;\n"
				+ "accept_s1:\n"
				+ "        if\n"
				+ "        :: ((p)) -> goto s0_init\n"
				+ "        :: (!(p)) -> goto s0_init\n"
				+ "        fi;\n"
				+ "}", new Buchi2Promela(omega).B2PTransform().trim());
	}
}
