package gui.editor;

import automata.State;
import automata.fsa.omega.ACC;
import automata.fsa.omega.OmegaAutomaton;
import automata.fsa.omega.Pair;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lists the acceptance condition of an automaton that is not a plain Buchi
 * one, a line a set (or pair). For a generalized Buchi automaton the chosen
 * line is the set the ACCTool changes, and "New Set" adds an empty set. The
 * panel hides itself for Buchi automata.
 *
 */
public class ACCList extends JPanel implements ChangeListener {
	private static final long serialVersionUID = 1L;

	/** the automaton */
	protected OmegaAutomaton omega;

	/** the tool told of the chosen set */
	protected ACCTool accTool;

	private DefaultListModel model = new DefaultListModel();

	private JList list = new JList(model);

	private JButton newSet = new JButton("New Set");

	public ACCList(OmegaAutomaton omega, ACCTool accTool) {
		super(new BorderLayout());
		this.omega = omega;
		this.accTool = accTool;
		add(new JLabel("Acceptance condition"), BorderLayout.NORTH);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				ACCList.this.accTool.setACCIndex(list.getSelectedIndex());
			}
		});
		JScrollPane scroll = new JScrollPane(list);
		scroll.setPreferredSize(new Dimension(180, 100));
		add(scroll, BorderLayout.CENTER);
		newSet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ACCList.this.omega.getACC().add(new Vector());
				ACCList.this.omega.distributeChange();
				list.setSelectedIndex(model.size() - 1);
			}
		});
		// sets are added only while the ACCTool is in use
		newSet.setEnabled(false);
		add(newSet, BorderLayout.SOUTH);
		omega.addChangeListener(this);
		refresh();
	}

	/**
	 * let the user choose sets and add new ones, or not
	 * @param enable
	 */
	public void setEnable(boolean enable) {
		list.setEnabled(enable);
		newSet.setEnabled(enable && omega.getACCType() == ACC.GLBUCHI);
	}

	public void stateChanged(ChangeEvent e) {
		refresh();
	}

	/**
	 * show the condition as it is now, keeping the chosen line
	 */
	private void refresh() {
		int index = list.getSelectedIndex();
		model.clear();
		Vector F = omega.getACC();
		for (int i = 0; i < F.size(); i++)
			model.addElement(new Line(i, F.get(i)));
		if (!model.isEmpty())
			list.setSelectedIndex(Math.min(Math.max(index, 0), model.size() - 1));
		boolean show = omega.getACCType() != ACC.BUCHI;
		if (show != isVisible()) {
			setVisible(show);
			Container parent = getParent();
			if (parent != null)
				parent.validate();
		}
	}

	/**
	 * a line of the list; the text is made when the list paints, so that it
	 * shows the state names as they are configured now
	 */
	private static class Line {
		private int index;

		private Object part;

		Line(int index, Object part) {
			this.index = index;
			this.part = part;
		}

		public String toString() {
			return index + ": " + describe(part);
		}
	}

	/**
	 * a state by its name, a pair as (E, F), a set as {s0, s1}
	 */
	private static String describe(Object part) {
		if (part instanceof State)
			return ((State) part).getName();
		if (part instanceof Pair)
			return "(" + describe(((Pair) part).E) + ", " + describe(((Pair) part).F) + ")";
		StringBuffer sb = new StringBuffer("{");
		List set = (List) part;
		for (int i = 0; i < set.size(); i++)
			sb.append(i > 0 ? ", " : "").append(describe(set.get(i)));
		return sb.append("}").toString();
	}
}
