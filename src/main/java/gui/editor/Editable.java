package gui.editor;

/*
 *  Editable object, with arbitrary edit object.
 */
public interface Editable {
    /** Returns the associated prop*/
    Object getEditObject();
    
    /** Returns a description for the prop. */
    String getDescription();
}
