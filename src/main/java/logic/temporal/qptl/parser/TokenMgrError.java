package logic.temporal.qptl.parser;

/**
 * Thrown by QPTLParser when the input holds a character that starts no token. It is an Error, so
 * callers that want to report it catch it next to ParseException.
 */
public class TokenMgrError
extends Error {

	public TokenMgrError(String message) {
		super(message);
	}
}
