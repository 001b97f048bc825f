package mileria;

import automata.State;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import ltl.LTL;
import ltl.Parser;

/**
 * This is the atom in the tableau graph.
 * 
 */
public class Atom implements Cloneable
{
	/**basic operator formulae in this atom*/
	private Vector basicFormulae;
	/**not basic operator formulae in this atom(node in tableau)*/
	private Vector nonBasic;
	
	/**
	 * Flag values for getFormulae: BASIC selects the basic vector and NONBASIC the non-basic one.
	 */
	public static final boolean BASIC = true;
	public static final boolean NONBASIC = false;
	
	//counter used to hand out atom IDs
	static short count = 0;
	//assigned from count on construction and on clone
	private short id;
	//transition maps that get this atom registered under its id when it is cloned
	private Vector tran0;
	//State for link 
	private State state = null;
	
	public Atom()
	{
		basicFormulae = new Vector();
		nonBasic = null;
		// The counter is shared by all atoms and clones, so ids rise in creation order and the
		// first atom gets 1.
		id = ++count;
		tran0 = null;
	}
	
	/**
	 * Every object added here must be a HashMap, because clone casts each entry to HashMap and
	 * puts the clone into it.
	 */
	public void addTran0(Object obj)
	{
		if(tran0 == null)
			tran0 = new Vector();
		tran0.add(obj);
	}
	/**
	 * set corresponding state for this atom and set its label.
	 */
	public void setState(State newState)
	{
		this.state = newState;
		// The label is a snapshot of showAtom, so formulae added after this call do not show in
		// it; newState must not be null.
		state.setLabel(showAtom(), false);
	}
	
	public State getState()
	{
		return state;
	}
	
	/**
	 * return atom ID for this atom
	 * @return ID value for this atom
	 */
	public short getID()
	{
		return id;
	}
	
	/**
	 * basicFormulae is the array for basic operation atom 
	 */
	public void addBasic(LTL ltl)
	{
		basicFormulae.add(ltl);
	}

	/**nonBasic is the array for not basic operation*/
	public void addNonBasic(LTL ltl)
	{
		// The vector is created lazily, so getFormulae(NONBASIC) returns null until the first
		// non-basic formula is added.
		if(nonBasic == null)
			nonBasic = new Vector();
		nonBasic.add(ltl);
	}

	/**
	 * clone basicFormulae and nonBasic vector and also increase id 
	 * @see java.lang.Object#clone()
	 */
	protected Object clone() throws CloneNotSupportedException
	{
		Object obj = super.clone();
		//copy the vectors so the clone does not share them with this atom
		((Atom)obj).basicFormulae = (Vector)basicFormulae.clone();
		
		if(nonBasic == null)
			((Atom)obj).nonBasic = null;
		else
			((Atom)obj).nonBasic = (Vector)nonBasic.clone();
		//new id
		((Atom)obj).id = ++count;
				
		// After cloning, each shared map holds the original under its id and the clone under its
		// new id.
		if(tran0 != null)
		{
			((Atom)obj).tran0 = (Vector)tran0.clone();
			//register the clone under its own id in every transition map
			for(int i=0;i<((Atom)obj).tran0.size();i++)
				((HashMap)((Atom)obj).tran0.get(i)).put(new Integer(((Atom)obj).id), obj);
		}
		else
			((Atom)obj).tran0 =null;
		
		//copy correspondence state but won't clone this state, as in the clone function only atom will be cloned
		if(state != null)
			((Atom)obj).state = this.state;
		else
			((Atom)obj).state = null;
		
		return obj;
	}
	
	//display all formulae in a atom, used to label state 
	public String showAtom()
	{
		// An atom with no formulae yields an empty string.
		String msg = "";
		//construct the show message
		if(basicFormulae != null)
		{
			for(Iterator it=basicFormulae.iterator();it.hasNext();)
			{
				LTL l = (LTL)it.next();
				msg += l.showFormula()+ ", ";
			}
		}
		if(nonBasic != null)
		{
			for(Iterator it=nonBasic.iterator();it.hasNext();)
			{
				LTL l = (LTL)it.next();
				msg += l.showFormula() + ", ";
			}
		}
		//cut the last ', '
		if(msg.length()>2)
			msg = msg.substring(0, msg.length()-2);
		return msg;
	}
	
	public String toString()
	{
		String msg = "atom id: "+id;
		if(basicFormulae != null)
		{
			//construct the show message
			msg += "\nbasic formulae: ";
			for(Iterator it=basicFormulae.iterator();it.hasNext();)
			{
				LTL l = (LTL)it.next();
				msg += l.showFormula()+ ", ";
			}
		}
		if(nonBasic != null)
		{
			msg += "\nnonBasic formulae: ";
			for(Iterator it=nonBasic.iterator();it.hasNext();)
			{
				LTL l = (LTL)it.next();
				msg += l.showFormula() + ", ";
			}
		}
		return msg;
	}
	
	/**
	 * compare whether the formula existed in atom, for a given formula, it will compare with
	 * all the element in basicFormulae or nonBasic vector using equals().
	 * @param f formula to look for
	 * @return true if the formula is in this atom
	 */
	public boolean contains(LTL f)
	{
		for(int i=0;i<basicFormulae.size();i++)
		{
			if(f.equals(basicFormulae.get(i)))
				return true;
		}
		if(nonBasic != null)
		{
			for(int i=0;i<nonBasic.size();i++)
			{
				if(f.equals(nonBasic.get(i)))
					return true;
			}
			return false;
		}
		else
			return false;
	}
	
	/** 
	 * this function used to detect whether the atom is the initial one
	 * an atom is the initial one only:
	 * (1)phi formula is existed in it; 
	 * (2)the basicFormulae does not include a formula with operator OP_PREVIOUS
	 * (3)the basicFormulae does not include an OP_NEG formula whose left child has operator OP_BEFORE
	 * @param phi
	 * @return true then it is an initial one, false then it is not an initial one
	 */
	public boolean isInitialPhiAtom(LTL phi)
	{
		LTL bsi;
		for(int i=0;i<basicFormulae.size();i++)
		{
			bsi = (LTL)basicFormulae.get(i);
			// The basic-formula exclusions are checked before phi membership, so an excluded atom
			// is rejected even if it holds phi.
			if(bsi.getOP() == Parser.OP_PREVIOUS)
				return false;
			if(bsi.getOP() == Parser.OP_NEG)
			{
				LTL left = bsi.getChild(true);
				if(left.getOP() == Parser.OP_BEFORE)
					return false;
			}
		}
		return this.contains(phi);
	}
		
	/**
	 * @param type decide whether we are obtain from basicFormulae or nonBasic
	 * @return internal vector
	 */
	public Vector getFormulae(boolean type)
	{
		// Returns the internal vector itself, so changes made by the caller change this atom.
		if(type)
			return basicFormulae;
		else
			return nonBasic;
	}
}
