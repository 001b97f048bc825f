package gui.action;

import automata.fsa.omega.OmegaAutomaton;

import file.Codec;
import file.ParseException;
import file.XMLCodec;

import gui.environment.EnvironmentFrame;
import gui.environment.FrameFactory;
import gui.environment.Universe;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

/**
 * Opens a file that one of the registered codecs reads (an automaton, an LTL
 * or a QPTL formula) in a new frame.
 *
 */
public class OpenAction extends RestrictedAction {
	private static final long serialVersionUID = 1L;

	public OpenAction() {
		super("Open...", null);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, MAIN_MENU_MASK));
	}

	/**
	 * ask for a file with the chooser and open it; cancelling changes nothing
	 */
	public void actionPerformed(ActionEvent event) {
		Component parent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		JFileChooser chooser = Universe.CHOOSER;
		chooser.resetChoosableFileFilters();
		List decoders = Universe.CODEC_REGISTRY.getDecoders();
		for (Iterator it = decoders.iterator(); it.hasNext();)
			chooser.addChoosableFileFilter((FileFilter) it.next());
		chooser.setFileFilter(chooser.getAcceptAllFileFilter());
		if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION)
			return;
		openFile(chooser.getSelectedFile());
	}

	/**
	 * open a file in a new frame; the frame's environment keeps the file, so
	 * that Save writes back to it
	 * @param file
	 * @return EnvironmentFrame the new frame, or null when the file could not
	 * be read (a message says why)
	 */
	public static EnvironmentFrame openFile(File file) {
		Serializable object;
		try {
			object = decode(file);
		} catch (ParseException e) {
			OptionPaneFactory.showMessageDialog(
					KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), e.getMessage());
			return null;
		}
		EnvironmentFrame frame = FrameFactory.createFrame(object);
		if (frame != null)
			frame.getEnvironment().setFile(file);
		return frame;
	}

	/**
	 * open a bundled example or a user repository file in a new frame with the
	 * description; the frame keeps no file, so Save asks for one
	 * @param url where the file is
	 * @param description the description of the frame
	 */
	public static void openFile(URL url, String description) {
		Serializable object;
		try {
			if (url == null)
				throw new ParseException("The file could not be found.");
			File temp = File.createTempFile("open", XMLCodec.SUFFIX);
			try {
				InputStream in = url.openStream();
				Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
				in.close();
				object = decode(temp);
			} finally {
				temp.delete();
			}
		} catch (IOException e) {
			OptionPaneFactory.showMessageDialog(null, "Could not read " + url + ": " + e.getMessage());
			return;
		} catch (ParseException e) {
			OptionPaneFactory.showMessageDialog(null, e.getMessage());
			return;
		}
		EnvironmentFrame frame = FrameFactory.createFrame(object);
		if (frame != null)
			frame.setDescription(description);
	}

	/**
	 * read the automaton in an automaton file, for the command line
	 * @param path the path of the file
	 * @return OmegaAutomaton
	 * @throws ParseException when the file holds no automaton
	 */
	public static OmegaAutomaton Gff2OmegaAutomaton(String path) {
		Serializable object = new XMLCodec().decode(new File(path), null);
		if (!(object instanceof OmegaAutomaton))
			throw new ParseException(path + " holds no automaton.");
		return (OmegaAutomaton) object;
	}

	/**
	 * read the file with the first decoder that can
	 */
	private static Serializable decode(File file) {
		List decoders = Universe.CODEC_REGISTRY.getDecoders();
		ParseException error = new ParseException("No codec reads " + file.getName() + ".");
		for (int i = 0; i < decoders.size(); i++) {
			try {
				return ((Codec) decoders.get(i)).decode(file, null);
			} catch (ParseException e) {
				error = e;
			}
		}
		throw error;
	}
}
