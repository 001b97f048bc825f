package gui.action;

import file.Codec;
import file.ParseException;

import gui.environment.Environment;
import gui.environment.Universe;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.Serializable;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

/**
 * Writes the object of an environment to its file, asking for a file with the
 * chooser when it has none.
 *
 */
public class SaveAction extends RestrictedAction {
	private static final long serialVersionUID = 1L;

	/** the environment whose object is saved */
	protected Environment environment;

	public SaveAction(Environment environment) {
		this("Save", environment);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, MAIN_MENU_MASK));
	}

	SaveAction(String name, Environment environment) {
		super(name, null);
		this.environment = environment;
	}

	public void actionPerformed(ActionEvent e) {
		save(environment, false);
	}

	/**
	 * write the object of the environment with the first codec that can; a
	 * failure shows a message
	 * @param environment
	 * @param ask whether to ask for a file even when the environment has one
	 * @return boolean whether the object was written
	 */
	public static boolean save(Environment environment, boolean ask) {
		Component parent = Universe.frameForEnvironment(environment);
		Serializable object = environment.getObject();
		List encoders = Universe.CODEC_REGISTRY.getEncoders(object);
		if (encoders.isEmpty()) {
			OptionPaneFactory.showMessageDialog(parent, "This structure cannot be saved.");
			return false;
		}
		Codec codec = (Codec) encoders.get(0);
		File file = environment.getFile();
		if (ask || file == null) {
			JFileChooser chooser = Universe.CHOOSER;
			chooser.resetChoosableFileFilters();
			for (int i = 0; i < encoders.size(); i++)
				chooser.addChoosableFileFilter((FileFilter) encoders.get(i));
			chooser.setFileFilter(codec);
			chooser.setSelectedFile(file);
			if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
				return false;
			file = chooser.getSelectedFile();
			if (chooser.getFileFilter() instanceof Codec)
				codec = (Codec) chooser.getFileFilter();
		}
		try {
			file = codec.encode(object, file, null);
		} catch (ParseException e) {
			OptionPaneFactory.showMessageDialog(parent, e.getMessage());
			return false;
		}
		environment.setFile(file);
		return true;
	}
}
