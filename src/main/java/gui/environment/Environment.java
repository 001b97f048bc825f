package gui.environment;

import gui.editor.Editable;
import gui.environment.tag.EditorSatisfier;
import gui.environment.tag.Tag;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The contents of a frame: the object it works on and the tabs that show it. Every tab is an
 * Editable component and carries a Tag.
 *
 */
public abstract class Environment extends JPanel {
	private Serializable object;
	/** the file the object was opened from or saved to, null if none */
	private File file = null;
	private JTabbedPane tabs = new JTabbedPane();
	/** Tag of each tab component */
	private HashMap tags = new HashMap();
	private ArrayList listeners = new ArrayList();

	public Environment(Serializable object) {
		super(new BorderLayout());
		this.object = object;
		add(tabs, BorderLayout.CENTER);
		tabs.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				distributeChange();
			}
		});
	}

	public Serializable getObject() {
		return object;
	}

	public File getFile() {
		return file;
	}

	/**
	 * The listeners are told, so that the frame shows the new file name.
	 */
	public void setFile(File file) {
		this.file = file;
		distributeChange();
	}

	/**
	 * Adds a tab.
	 * @param component the tab, an Editable
	 * @param title the title of the tab
	 * @param tag the mark of the tab
	 */
	public void add(Component component, String title, Tag tag) {
		tags.put(component, tag);
		tabs.addTab(title, component);
		distributeChange();
	}

	/**
	 * Removes a tab.
	 */
	public void remove(Editable editable) {
		tags.remove(editable);
		tabs.remove((Component) editable);
		distributeChange();
	}

	/**
	 * @return the tab shown now
	 */
	public Editable getActive() {
		return (Editable) tabs.getSelectedComponent();
	}

	public void setActive(Component component) {
		tabs.setSelectedComponent(component);
	}

	public Tag getTag(Editable editable) {
		return (Tag) tags.get(editable);
	}

	/**
	 * @return the tabs that the satisfier picks, in tab order
	 */
	public Component[] getComponents(EditorSatisfier satisfier) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < tabs.getTabCount(); i++)
			if (satisfier.satisfies(tabs.getComponentAt(i)))
				list.add(tabs.getComponentAt(i));
		return (Component[]) list.toArray(new Component[0]);
	}

	/**
	 * The listener is told when a tab is added, removed or chosen, and when the file changes.
	 */
	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	protected void distributeChange() {
		ChangeEvent e = new ChangeEvent(this);
		for (int i = 0; i < listeners.size(); i++)
			((ChangeListener) listeners.get(i)).stateChanged(e);
	}
}
