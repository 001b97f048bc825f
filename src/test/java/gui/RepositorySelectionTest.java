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
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.Assume;
import org.junit.Test;

/**
 * Repository > Buchi (needs a display, e.g. xvfb-run): the bundled examples and the user
 * repository in the working directory are listed, and Add checks an automaton file.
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

	/**
	 * Add checks an automaton with short labels against its formula; each message dialog is read
	 * and closed, so the repository is left as it was.
	 */
	@Test
	public void addFindsAnAutomatonWithShortLabelsEquivalentToItsFormula() {
		RepositoryInput input = new RepositoryInput(null, new JList(), new Vector());
		Component[] parts = input.getContentPane().getComponents();
		((JTextField) parts[0]).setText("src/test/resources/cases/A.gff");
		((JTextField) parts[1]).setText("<> q /\\ [] <> p");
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
		closer.start();
		((JButton) parts[2]).doClick();
		closer.stop();
		assertEquals("\nEquivalent! Add to the repository.", messages.get(0));
	}
}
