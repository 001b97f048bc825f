package gui.environment;

import automata.fsa.omega.OmegaAutomaton;

import gui.action.NewDialogWindowListener;
import gui.action.OptionPaneFactory;
import gui.action.savePromelaAction;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The window of one environment. It is in the Universe from its creation until it closes.
 *
 */
public class EnvironmentFrame extends JFrame {
	private Environment environment;
	/** the text after the name in the title, null if none */
	private String description = null;
	/** the name of a frame that has no file */
	private String name;
	private static int count = 0;

	public EnvironmentFrame(Environment environment) {
		this.environment = environment;
		name = "Untitled " + (++count);
		getContentPane().add(environment, BorderLayout.CENTER);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		// the title shows the file once it is saved
		environment.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				setTitle(EnvironmentFrame.this.toString());
			}
		});
		setTitle(toString());
		Universe.registerFrame(this);
	}

	public Environment getEnvironment() {
		return environment;
	}

	/**
	 * Closes the frame. When it was the last one and the top menu window is hidden, the program
	 * ends.
	 * @return whether the frame closed
	 */
	public boolean close() {
		dispose();
		Universe.unregisterFrame(this);
		NewDialogWindowListener.frameClosed();
		return true;
	}

	/**
	 * Called before a step-by-step translation tab is dismissed: the frame no longer shows the
	 * formula that the tab set as its description.
	 */
	public void closeACC() {
		setDescription(null);
	}

	/**
	 * @param description shown in the title after the name; null clears it
	 */
	public void setDescription(String description) {
		this.description = description;
		setTitle(toString());
	}

	/**
	 * @return what names the frame in messages: its title
	 */
	public String getDescription() {
		return toString();
	}

	/**
	 * Shows the never claim in a window whose Save button writes it to a file.
	 * @param promela the Promela text
	 */
	public void showPromela(String promela) {
		final JFrame window = new JFrame("Promela: " + toString());
		JTextArea area = new JTextArea(promela, 20, 50);
		area.setEditable(false);
		area.setFont(new Font("Monospaced", Font.PLAIN, 12));
		window.getContentPane().add(new JScrollPane(area), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		JButton save = new JButton("Save");
		save.setEnabled(Universe.CHOOSER != null);
		save.addActionListener(new savePromelaAction((OmegaAutomaton) environment.getObject(), environment));
		buttons.add(save);
		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				window.dispose();
			}
		});
		buttons.add(close);
		window.getContentPane().add(buttons, BorderLayout.SOUTH);
		window.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		window.pack();
		window.setLocationRelativeTo(this);
		window.setVisible(true);
	}

	/**
	 * Writes the Promela text to a file chosen with the chooser; cancelling writes nothing, and a
	 * file that cannot be written gives a message.
	 */
	public void savePromela(String promela) {
		JFileChooser chooser = Universe.CHOOSER;
		chooser.resetChoosableFileFilters();
		chooser.setSelectedFile(null);
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		File file = chooser.getSelectedFile();
		try {
			FileWriter writer = new FileWriter(file);
			writer.write(promela);
			writer.close();
		} catch (IOException e) {
			OptionPaneFactory.showMessageDialog(this, "Could not write the file: " + e.getMessage());
		}
	}

	/**
	 * The name of the file, or of the untitled frame, then the description: the title, and what
	 * the selection panes list.
	 */
	public String toString() {
		File file = environment.getFile();
		String title = file == null ? name : file.getName();
		if (description != null && description.trim().length() > 0)
			title += " " + description.trim();
		return title;
	}
}
