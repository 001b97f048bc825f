/*
 * Extends a text field so that a popup trigger first saves the current selection, then shows an
 * optional popup menu and restores that selection. The field's document sends every undoable edit
 * to its own UndoManager. The UndoableEdit methods pass straight through to that manager, so
 * callers can undo and redo the typing through the field itself.
 */
package gui.editor;

import java.awt.AWTEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/*
 * JTextField that shows a popup menu, also supports undo manager.
 */
public class PopupTextField extends JTextField implements UndoableEdit {

    private static final long serialVersionUID = -6906298579701532511L;
    /**
     * Both stay -1 until the first popup trigger, then hold the selection bounds taken in
     * processMouseEvent.
     */
    private int prev_start = -1, prev_end = -1;
    private JPopupMenu menu = null;
    private UndoManager undo = null;
    /**
     * Gives the anonymous listener below a handle on this field.
     */
    PopupTextField me = this;
    
    public PopupTextField() {
        undo = new UndoManager();
        // Registering here makes every text change an entry the delegating undo and redo methods
        // below can act on.
        getDocument().addUndoableEditListener(undo);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(final MouseEvent e) {
                popup(e);
            }

            public void mouseReleased(final MouseEvent e) {
                popup(e);
            }

            // Both press and release call this, because which of the two is the popup trigger
            // depends on the platform.
            public void popup(final MouseEvent e) {
                if (e.isPopupTrigger() && me.getPopupMenu() != null) {
                    // restore the selection saved when the popup was triggered
                    me.getPopupMenu().show(e.getComponent(), e.getX(), e.getY());
                    me.setSelectionStart(me.getPreviousSelectionStart());
                    me.setSelectionEnd(me.getPreviousSelectionEnd());
                }
            }
        });
    }

    public PopupTextField(JPopupMenu menu) {
        this();
        // Set after this() has installed the listener; a null menu means a trigger shows nothing.
        this.menu = menu;
    }

    public void setPopupMenu(JPopupMenu menu) {
        this.menu = menu;
    }

    public JPopupMenu getPopupMenu() {
        return menu;
    }

    public void processMouseEvent(MouseEvent e) {
        // Saving happens before super passes the event to listeners, so popup reads bounds from
        // this same event.
        if (e.isPopupTrigger()) {
            prev_start = getSelectionStart();
            prev_end = getSelectionEnd();
        }
        super.processMouseEvent(e);
    }

    public int getPreviousSelectionStart() {
        return prev_start;
    }

    public int getPreviousSelectionEnd() {
        return prev_end;
    }

	public UndoManager getUndoManager() {
		return undo;
	}

	@Override
	public boolean addEdit(UndoableEdit anEdit) {	
		return undo.addEdit(anEdit);
	}

	@Override
	public boolean canRedo() {
		return getUndoManager().canRedo();
	}

	@Override
	public boolean canUndo() {
		return getUndoManager().canUndo();
	}

	@Override
	public void die() {
		getUndoManager().die();	
	}

	@Override
	public String getPresentationName() {
		return getUndoManager().getPresentationName();
	}

	@Override
	public String getRedoPresentationName() {
		return getUndoManager().getRedoPresentationName();
	}

	@Override
	public String getUndoPresentationName() {
		return getUndoManager().getUndoPresentationName();
	}

	@Override
	public boolean isSignificant() {
		return getUndoManager().isSignificant();
	}

	@Override
	public void redo() {
		getUndoManager().redo();
	}

	@Override
	public boolean replaceEdit(UndoableEdit anEdit) {
		return getUndoManager().replaceEdit(anEdit);
	}

	@Override
	public void undo() {
		getUndoManager().undo();	
	}
}
