/*
 * Opens an example through OpenAction.openFile and takes the newest frame from Universe. It gives
 * that frame's environment a temporary file, saves, and reads the file back to check the
 * acceptance type and the transition count. The frame is closed in finally, so a failing assertion
 * does not leave it open.
 */
package gui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import automata.fsa.omega.ACC;
import automata.fsa.omega.OmegaAutomaton;

import gui.environment.Environment;
import gui.environment.EnvironmentFrame;
import gui.environment.Universe;

import java.io.File;

import org.junit.Test;

/**
 * A repository example opened in a frame (needs a display, e.g. xvfb-run) and saved to a file.
 */
public class OpenSaveActionTest {

	@Test
	public void exampleOpensInAFrameAndSavesToItsFile() throws Exception {
		// Counting the frames before and after shows that openFile added exactly one.
		int before = Universe.numberOfFrames();
		OpenAction.openFile(getClass().getResource("/examples/inf_p_inf_q.gff"), "GF p and GF q");
		assertEquals(before + 1, Universe.numberOfFrames());
		EnvironmentFrame[] frames = Universe.frames();
		EnvironmentFrame frame = frames[frames.length - 1];
		try {
			assertTrue(frame.getDescription().endsWith("GF p and GF q"));
			Environment environment = frame.getEnvironment();
			// A frame opened from a resource has no file yet, so one is set before saving.
			assertNull(environment.getFile());
			File file = File.createTempFile("saved", ".gff");
			file.deleteOnExit();
			environment.setFile(file);
			assertTrue(SaveAction.save(environment, false));
			OmegaAutomaton saved = OpenAction.Gff2OmegaAutomaton(file.getPath());
			assertEquals(ACC.GLBUCHI, saved.getACCType());
			assertEquals(16, saved.getTransitions().length);
		} finally {
			frame.close();
		}
	}
}
