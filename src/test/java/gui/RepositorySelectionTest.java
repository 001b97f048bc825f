package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gui.action.ShowBuchiCaseAction;
import gui.action.ShowCaseAction;
import gui.datastructure.dataEntry;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;

import org.junit.Assume;
import org.junit.Test;

/**
 * Repository > Buchi (needs a display, e.g. xvfb-run): the bundled examples and the user
 * repository in the working directory are listed.
 */
public class RepositorySelectionTest {

	@Test
	public void listsTheBundledExamplesThenTheUserEntries() throws Exception {
		File dir = new File("UserRepository");
		Assume.assumeFalse(dir.exists());
		dir.mkdir();
		File index = new File(dir, "index.txt");
		try {
			FileWriter writer = new FileWriter(index);
			writer.write("mine.gff,My automaton\r\n");
			writer.close();
			ShowCaseAction.show(null, new ShowBuchiCaseAction());
			Window[] windows = Window.getWindows();
			RepositorySelection selection = (RepositorySelection) windows[windows.length - 1];
			selection.dispose();
			assertEquals(6, selection.dataEntries.size());
			dataEntry first = (dataEntry) selection.dataEntries.get(0);
			assertEquals("inf_p.gff", first.filename);
			assertTrue(first.type);
			dataEntry mine = (dataEntry) selection.dataEntries.get(5);
			assertEquals("My automaton", mine.desc);
			assertFalse(mine.type);
		} finally {
			index.delete();
			dir.delete();
		}
	}
}
