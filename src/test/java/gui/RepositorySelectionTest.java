package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gui.action.ShowBuchiCaseAction;
import gui.action.ShowCaseAction;
import gui.datastructure.dataEntry;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Assume;
import org.junit.Test;

/**
 * Repository > Buchi (needs a display, e.g. xvfb-run): the bundled examples and the user
 * repository in the working directory are listed, and Add checks an automaton file.
 */
public class RepositorySelectionTest {

	/** Makes the user repository in the working directory, its index holding one entry. */
	private static File userRepository() throws Exception {
		File dir = new File("UserRepository");
		Assume.assumeFalse(dir.exists());
		dir.mkdir();
		File index = new File(dir, "index.txt");
		FileWriter writer = new FileWriter(index);
		writer.write("mine.gff,My automaton\r\n");
		writer.close();
		return index;
	}

	@Test
	public void listsTheBundledExamplesThenTheUserEntries() throws Exception {
		File index = userRepository();
		try {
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
			index.getParentFile().delete();
		}
	}

	/**
	 * Fills in the Add dialog with an automaton file and a formula and clicks Test&Add; each
	 * message dialog is read and closed, so a new repository is declined.
	 */
	private static ArrayList add(Vector entries, String automaton, String formula) throws Exception {
		RepositoryInput input = new RepositoryInput(null, new JList(), entries);
		Component[] parts = input.getContentPane().getComponents();
		((JTextField) parts[0]).setText(automaton);
		((JTextField) parts[1]).setText(formula);
		final ArrayList messages = new ArrayList();
		Timer closer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++)
					if (windows[i].isShowing() && windows[i] instanceof JDialog
							&& ((JDialog) windows[i]).getContentPane().getComponent(0) instanceof JOptionPane) {
						messages.add(((JOptionPane) ((JDialog) windows[i]).getContentPane().getComponent(0)).getMessage());
						windows[i].dispose();
					}
			}
		});
		final JButton test = (JButton) parts[2];
		closer.start();
		// clicked on the event thread, so each dialog's own event loop runs the closer
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				test.doClick();
			}
		});
		closer.stop();
		return messages;
	}

	@Test
	public void addFindsAnAutomatonWithShortLabelsEquivalentToItsFormula() throws Exception {
		Assume.assumeFalse(new File("UserRepository").exists());
		ArrayList messages = add(new Vector(), "src/test/resources/cases/A.gff", "<> q /\\ [] <> p");
		assertEquals("\nEquivalent! Add to the repository.", messages.get(0));
		assertFalse(new File("UserRepository").exists());
	}

	/** A repository that exists already takes the next entry without asking. */
	@Test
	public void addCopiesIntoAnExistingRepository() throws Exception {
		File index = userRepository();
		File copy = new File(index.getParentFile(), "A.gff");
		try {
			Vector entries = new Vector();
			ArrayList messages = add(entries, "src/test/resources/cases/A.gff", "<> q /\\ [] <> p");
			assertEquals(1, messages.size());
			assertTrue(copy.exists());
			assertEquals("[mine.gff,My automaton, A.gff,<> q /\\ [] <> p]",
					Files.readAllLines(index.toPath()).toString());
			assertEquals("<> q /\\ [] <> p", ((dataEntry) entries.get(0)).desc);
		} finally {
			copy.delete();
			index.delete();
			index.getParentFile().delete();
		}
	}
}
