package gui.environment;

import file.CodecRegistry;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;

import javax.swing.JFileChooser;

/**
 * What all frames share: the open frames, the file chooser and the codecs.
 *
 */
public class Universe {
	/** the file chooser, in the working directory; null where no window can be shown */
	public static JFileChooser CHOOSER = GraphicsEnvironment.isHeadless() ? null
			: new JFileChooser(System.getProperty("user.dir"));

	public static final CodecRegistry CODEC_REGISTRY = new CodecRegistry();

	/** the open frames, in the order they opened */
	private static ArrayList frames = new ArrayList();

	private Universe() {
	}

	public static EnvironmentFrame[] frames() {
		return (EnvironmentFrame[]) frames.toArray(new EnvironmentFrame[0]);
	}

	public static int numberOfFrames() {
		return frames.size();
	}

	/**
	 * @return the frame that holds the environment, null if none
	 */
	public static EnvironmentFrame frameForEnvironment(Environment environment) {
		for (int i = 0; i < frames.size(); i++) {
			EnvironmentFrame frame = (EnvironmentFrame) frames.get(i);
			if (frame.getEnvironment() == environment)
				return frame;
		}
		return null;
	}

	static void registerFrame(EnvironmentFrame frame) {
		frames.add(frame);
	}

	static void unregisterFrame(EnvironmentFrame frame) {
		frames.remove(frame);
	}
}
