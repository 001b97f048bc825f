package file;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The codecs the program reads and writes files with.
 *
 */
public class CodecRegistry {
	/** the codecs */
	private ArrayList codecs = new ArrayList();

	public CodecRegistry() {
		codecs.add(new XMLCodec());
	}

	/**
	 * the codecs that read files
	 * @return List of Codec
	 */
	public List getDecoders() {
		return new ArrayList(codecs);
	}

	/**
	 * the codecs that can write the structure
	 * @param structure
	 * @return List of Codec
	 */
	public List getEncoders(Serializable structure) {
		ArrayList encoders = new ArrayList();
		for (int i = 0; i < codecs.size(); i++)
			if (((Codec) codecs.get(i)).canEncode(structure))
				encoders.add(codecs.get(i));
		return encoders;
	}
}
