package gui.editor;

import gui.viewer.AutomatonPane;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * A tool bar with a button for each tool. The chosen tool gets the mouse
 * events of the view.
 *
 */
public class ToolBar extends JToolBar implements MouseListener, MouseMotionListener {
	private static final long serialVersionUID = 1L;

	/** the view */
	private AutomatonPane view;

	/** the current tool */
	private Tool current;

	public ToolBar(List tools, AutomatonPane view) {
		this.view = view;
		setFloatable(false);
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < tools.size(); i++) {
			final Tool tool = (Tool) tools.get(i);
			JToggleButton button = new JToggleButton(tool.getName());
			button.setToolTipText(tool.getToolTip());
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setCurrentTool(tool);
				}
			});
			group.add(button);
			add(button);
			if (i == 0) {
				button.setSelected(true);
				setCurrentTool(tool);
			}
		}
		view.addMouseListener(this);
		view.addMouseMotionListener(this);
	}

	public Tool getCurrentTool() {
		return current;
	}

	public void setCurrentTool(Tool tool) {
		if (current != null)
			current.deactivate();
		current = tool;
		current.activate();
		view.repaint();
	}

	/**
	 * let the current tool draw over the automaton
	 * @param g
	 */
	public void drawTool(Graphics g) {
		if (current != null)
			current.draw(g);
	}

	public void mouseClicked(MouseEvent e) {
		if (current != null)
			current.mouseClicked(e);
	}

	public void mousePressed(MouseEvent e) {
		if (current != null)
			current.mousePressed(e);
	}

	public void mouseReleased(MouseEvent e) {
		if (current != null)
			current.mouseReleased(e);
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
		if (current != null)
			current.mouseDragged(e);
	}

	public void mouseMoved(MouseEvent e) {
		if (current != null)
			current.mouseMoved(e);
	}
}
