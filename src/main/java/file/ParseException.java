package file;

/**
 * Thrown when a file cannot be read as a structure, or a structure cannot be
 * written to a file.
 *
 */
public class ParseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * @param message what went wrong
	 */
	public ParseException(String message) {
		super(message);
	}
}
