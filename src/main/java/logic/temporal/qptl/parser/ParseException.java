package logic.temporal.qptl.parser;

/**
 * Thrown by QPTLParser when the tokens do not form a formula. The message names the token met,
 * where it starts and what was expected there.
 */
public class ParseException
extends Exception {

	public ParseException() {
		super();
	}

	public ParseException(String message) {
		super(message);
	}
}
