/*
 * Declares an empty public class in the gui.action package.
 */
package gui.action;

public class GOALHelpAction {
}
