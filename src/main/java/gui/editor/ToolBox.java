package gui.editor;

import gui.viewer.AutomatonDrawer;
import gui.viewer.AutomatonPane;

import java.util.List;

/**
 * Gives the tools an editor offers.
 *
 */
public interface ToolBox {
	/**
	 * the tools for the view and its drawer, in the order of their buttons
	 * @param view
	 * @param drawer
	 * @return List of Tool
	 */
	List tools(AutomatonPane view, AutomatonDrawer drawer);
}
