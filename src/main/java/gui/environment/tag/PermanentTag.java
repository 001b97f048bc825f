package gui.environment.tag;

/**
 * The mark of a tab that stays as long as the frame: Dismiss Tab is disabled on it.
 */
public interface PermanentTag extends Tag {
}
