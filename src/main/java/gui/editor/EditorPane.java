package gui.editor;

import automata.fsa.omega.OmegaAutomaton;

import gui.viewer.AutomatonDrawer;
import gui.viewer.AutomatonPane;
import gui.viewer.SelectionDrawer;

import java.awt.BorderLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The editor of an automaton: a tool bar over the canvas the automaton is
 * drawn and edited in. The list of acceptance sets of an ACCTool shows on the
 * right when the automaton has such sets.
 *
 */
public class EditorPane extends JPanel implements Editable {
	private static final long serialVersionUID = 1L;

	/** the tools of the plain editor */
	private static final ToolBox DEFAULT_TOOLS = new ToolBox() {
		public List tools(AutomatonPane view, AutomatonDrawer drawer) {
			LinkedList tools = new LinkedList();
			tools.add(new ArrowNontransitionTool(view, drawer));
			tools.add(new StateTool(view, drawer));
			tools.add(new TransitionTool(view, drawer));
			tools.add(new InitialStateTool(view, drawer));
			tools.add(new ACCTool(view, drawer, false));
			tools.add(new DeleteTool(view, drawer));
			return tools;
		}
	};

	/** the drawer */
	protected AutomatonDrawer drawer;

	/** the canvas */
	protected EditCanvas canvas;

	/** the tool bar */
	protected ToolBar toolbar;

	public EditorPane(AutomatonDrawer drawer, ToolBox box) {
		super(new BorderLayout());
		this.drawer = drawer;
		canvas = new EditCanvas(drawer);
		List tools = box.tools(canvas, drawer);
		toolbar = new ToolBar(tools, canvas);
		canvas.setToolBar(toolbar);
		add(toolbar, BorderLayout.NORTH);
		add(new JScrollPane(canvas), BorderLayout.CENTER);
		for (int i = 0; i < tools.size(); i++)
			if (tools.get(i) instanceof ACCTool)
				add(((ACCTool) tools.get(i)).getACCList(), BorderLayout.EAST);
	}

	/**
	 * the plain editor: every tool, on a selection drawer
	 * @param automaton
	 */
	public EditorPane(OmegaAutomaton automaton) {
		this(new SelectionDrawer(automaton), DEFAULT_TOOLS);
	}

	public AutomatonDrawer getDrawer() {
		return drawer;
	}

	public ToolBar getToolBar() {
		return toolbar;
	}

	public Object getEditObject() {
		return drawer.getAutomaton();
	}

	public String getDescription() {
		return "Editor";
	}
}
