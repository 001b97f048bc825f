package gui.environment.tag;

/**
 * The mark that an environment keeps with each of its tabs.
 */
public interface Tag {
}
