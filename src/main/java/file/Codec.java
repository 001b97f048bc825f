package file;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

import javax.swing.filechooser.FileFilter;

/**
 * Reads structures from files and writes them to files. A codec is also the
 * file filter the chooser shows for its files.
 *
 */
public abstract class Codec extends FileFilter {
	/**
	 * read the structure in the file
	 * @param file the file to read
	 * @param parameters not used, may be null
	 * @return Serializable the structure
	 * @throws ParseException if the file cannot be read as a structure
	 */
	public abstract Serializable decode(File file, Map parameters);

	/**
	 * write the structure to the file
	 * @param structure the structure to write
	 * @param file the file to write
	 * @param parameters not used, may be null
	 * @return File the file written
	 * @throws ParseException if the file cannot be written
	 */
	public abstract File encode(Serializable structure, File file, Map parameters);

	/**
	 * whether this codec can write the structure
	 * @param structure
	 * @return boolean
	 */
	public abstract boolean canEncode(Serializable structure);
}
