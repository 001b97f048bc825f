/*
 * Preference dialog that shows and edits the settings kept in GOAL.ini in the working directory.
 * The constructor loads the file, builds the widgets in jbInit, then applies any stored values
 * over the defaults. Save writes the file, switches System.out at once, reloads the static
 * configuration class from the file and repaints every open frame, while Cancel just closes the
 * dialog.
 */
package config;

import gui.action.NewAction;
import gui.environment.EnvironmentFrame;
import gui.environment.Universe;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

public class ConfigurationDialog extends JDialog {
	public ConfigurationDialog(JFrame parent) {
		super(parent);
		Properties props = new Properties();
		try {
			// A missing file leaves props empty, so every widget keeps the default set in jbInit.
			try (FileInputStream fis = new FileInputStream("GOAL.ini")) {
				props.load(fis);
			}
		} catch (FileNotFoundException ex) {
			System.out.println("Configuration file \"GOAL.ini\" is not existed, using default configuration.");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			// jbInit already calls setVisible(true); this dialog is not modal, so the call returns
			// and the stored values below are applied to a dialog already on screen.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (props.containsKey("initChar"))
			initCharComboBox.setSelectedItem(props.get("initChar"));
		if (props.containsKey("finalTypes"))
			finalStateComboBox.setSelectedIndex(Integer.parseInt(props.get("finalTypes").toString()));
		if (props.containsKey("showConsole"))
			if(props.get("showConsole").toString().equalsIgnoreCase("Yes")){
				showConsoleYes.setSelected(true);
			} else {
				showConsoleNo.setSelected(true);
			}
	}
	/**
	 * Save stores the entry at the selected index, so the file holds the character itself.
	 */
	String[] initChars = { "s", "q" };
	/**
	 * Positions 0..2 are the values of ColorAndCycle, ColorOnly and CycleOnly in the configuration
	 * class, and the index is what gets saved.
	 */
	String[] finalTypes = { "Darker Color and Double Cycled", "Darker Color", "Double Cycled"};
	
	// VARIABLES DECLARATION
	JLabel jLabel1 = new JLabel();
	JComboBox initCharComboBox = new JComboBox(initChars);
	JLabel jLabel2 = new JLabel();
	JComboBox finalStateComboBox = new JComboBox(finalTypes);
	JLabel jLabel3 = new JLabel();
	JRadioButton showConsoleYes = new JRadioButton();
	JRadioButton showConsoleNo = new JRadioButton();
	JButton save = new JButton();
	JButton cancel = new JButton();
	/**
	 * The group makes Yes and No exclusive, so exactly one stays selected.
	 */
	ButtonGroup buttonGroup1 = new ButtonGroup();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	// END OF VARIABLE DECLARATION
	
	private void jbInit() throws Exception {
		this.getContentPane().setLayout(gridBagLayout1);
		jLabel1.setText("Show Console Text:");
		jLabel2.setText("State Naming Initial Character:");
		jLabel3.setText("Style of Final State:");
		showConsoleYes.setText("Yes");
		showConsoleYes.setSelected(true);
		showConsoleNo.setText("No");
		save.setText("Save");
		save.addActionListener(new ConfigurationDialog_save_actionAdapter(this));
		cancel.setToolTipText("");
		cancel.setText("Cancel");
		cancel.addActionListener(new ConfigurationDialog_cancel_actionAdapter(this));
		this.setResizable(false);
		this.setTitle("Preference");
		this.setVisible(true);
		buttonGroup1.add(showConsoleYes);
		buttonGroup1.add(showConsoleNo);
		// Rows 0-1 hold the naming character, 2-3 the final-state style, 4-5 the console choice
		// and 6 the buttons; column 0 is left and column 1 right.
		this.getContentPane().add(cancel, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(39, 25, 18, 51), 1, 0));
		this.getContentPane().add(save, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(39, 11, 18, 0), 12, 0));
		this.getContentPane().add(showConsoleNo, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(19, 25, 0, 64), 21, 0));
		this.getContentPane().add(showConsoleYes, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(19, 11, 0, 13), 15, 0));
		this.getContentPane().add(jLabel1, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 11, 0, 29), 83, 0));
		this.getContentPane().add(jLabel3, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 11, 0, 0), 115, 0));
		this.getContentPane().add(finalStateComboBox, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(13, 11, 0, 29), 164, 0));
		this.getContentPane().add(jLabel2, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 11, 0, 29), 21, 0));
		this.getContentPane().add(initCharComboBox, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 11, 0, 29), 164, 0));
	}

	public void save_actionPerformed(ActionEvent e) {
		int saveConfirmed = JOptionPane.showConfirmDialog(this,
				"To save your preference, we will create a file \"GOAL.ini\" in the same directory of the main program. Continue?",
				"Selection", JOptionPane.YES_NO_OPTION);
		if (saveConfirmed == JOptionPane.YES_OPTION) {
			// This message appears before the file is written, so it shows even if the write then
			// fails.
			JOptionPane.showMessageDialog(this, "Preference saved.");
			Properties props = new Properties();
			try {
				props.setProperty("initChar", initChars[initCharComboBox.getSelectedIndex()]);
				props.setProperty("finalTypes", String.valueOf(finalStateComboBox.getSelectedIndex()));
				if( showConsoleYes.isSelected() ){
					props.setProperty("showConsole", "Yes");
					// Output is redirected at once, before the file is written, so the choice
					// takes effect even if the write fails.
					System.setOut(NewAction.consoleOut);
				} else {
					props.setProperty("showConsole", "No");
					System.setOut(NewAction.noOutput);
				}
					
				// false means the file is overwritten rather than appended to.
				FileOutputStream fos = new FileOutputStream("GOAL.ini", false);
				props.store(fos, "GOAL configuration file");
				fos.close();
				// Reloading from the file just written keeps the static settings in step with what
				// was saved.
				configuration.readConfig();
				
				//repaint all the frames.
				EnvironmentFrame[] allFrames = Universe.frames();
				// A repaint lets open frames redraw states with the new naming character and
				// final-state style.
				for (int i=0; i < Universe.numberOfFrames(); i++)
					allFrames[i].repaint();
				
			} catch (FileNotFoundException ex) {
				System.out.println("Cannot write to GOAL.ini");
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			// Answering No returns before this, so the dialog stays open for further edits.
			dispose();
		}
	}

	public void cancel_actionPerformed(ActionEvent e) {
		// Closes without writing anything; System.out and the configuration are left as they were.
		dispose();
	}
}
