package gui.environment.tag;

/**
 * The mark of a tab that a running operation added (step-by-step panes); it can be dismissed.
 */
public interface CriticalTag extends Tag {
}
