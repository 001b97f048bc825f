package mileria;

import automata.State;
import automata.Transition;
import automata.fsa.FSATransition;
import automata.fsa.omega.ACC;
import automata.fsa.omega.OMAConvertor;
import automata.fsa.omega.OmegaAutomaton;
import automata.fsa.omega.StateReducer;
import automata.fsa.omega.optimization.GLBOptimizer;
import automata.graph.GEMLayout;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import ltl.LTL;
import ltl.Parser;

/**
 * This is the class Tableau which implements the algorithm MILERIA
 * for transforming LTL to Buchi automaton.
 */
public class Tableau {
	// initial LTL formula
	LTL ltlFormula = null;
	// positive closure of initial LTL formula
	HashSet posClosure=null;
	// basic formulae of the closure
	Vector basic=null;
	// non-basic formulae of the closure
	Vector nonBasic=null;

	
	/**
	 *  Initialize an Tableau instance with LTL
	 */
	public Tableau(LTL ltl) {
		ltlFormula=preProcess(ltl);
	}
	
	/** 
	 * Initialize a Tableau with LTL file
	 */
	public Tableau(String filename) {
		ltlFormula=preProcess(LTL.File2LTL(filename));
	}
	
	
	/**
	 * MILERIA() 
	 * 
	 * Convert an LTL formula into a Buchi automaton
	 * Return a Buchi automaton
	 */
	public OmegaAutomaton MILERIA() {
		// remove double negations from the LTL formula
		LTL sltl=simplifiedLTL(ltlFormula);
		// The closure must be filled before basicFormula(), which reads it. Fulfil sets are taken
		// from all atoms before states are removed, and setGLBuchiACC then filters them against
		// the reduced automaton. Layout runs on the generalized automaton before conversion.
		posClosure=new HashSet();
		positiveClosure(sltl, posClosure);
		
		basicFormula();
		
		Vector atoms = new Vector();	
		HashMap tran[][] = new HashMap[2][];
		tableauConstruct(atoms, tran);
		Vector fullfill[] = getFullfillAtoms(atoms);
		OmegaAutomaton omega = buildAutomaton(atoms, tran);
		
		StateReducer.removeUnReachable(omega);
		StateReducer.removeDead(omega);
		
		// after removing unreachable and dead states, construct a Generalized Buchi 
		// acceptance condition, a family of sets of states F(1)...F(k)
		setGLBuchiACC(omega, fullfill);
		
		GEMLayout.layout(omega);
		
		OptimizeGLBuchi(omega);
		// convert the generalized Buchi acceptance into a standard Buchi acceptance
		omega=OMAConvertor.GLBuchi2Buchi(omega);
		return omega;
	}
	
	public ArrayList LTL2GBStep(){
            // Returns a two-element list: the reduced automaton, then its acceptance family F. F
            // is not set on the automaton.
            ArrayList list=new ArrayList();
            LTL sltl=simplifiedLTL(ltlFormula);
            posClosure=new HashSet();
            positiveClosure(sltl, posClosure);
            
            basicFormula();
            
            Vector atoms = new Vector();	
            HashMap tran[][] = new HashMap[2][];
            tableauConstruct(atoms, tran);
            
            OmegaAutomaton omega = buildAutomaton(atoms, tran);
            
            StateReducer.removeUnReachable(omega);
            StateReducer.removeDead(omega);
            Vector fullfill[] = getFullfillAtoms(atoms);
            Vector f=getGLBuchiACC(omega, fullfill);
		GEMLayout.layout(omega);
                list.add(omega);
                list.add(f);
                return list;
        }
	
	public OmegaAutomaton test() {
		// Prints each stage. It builds the Kripke variant, so labels are " " and the initial
		// states are the atoms containing ltlFormula.
		LTL sltl=simplifiedLTL(ltlFormula);
		posClosure=new HashSet();
		positiveClosure(sltl, posClosure);
		Iterator it = posClosure.iterator();
		System.out.println("positive closure:");
		while (it.hasNext()) {
			LTL a_ltl = (LTL) it.next();
			System.out.println(a_ltl.showFormula());
		}
		
		basicFormula();
		it = basic.iterator();
		System.out.println("basic formulae:");
		while (it.hasNext()) {
			LTL l = (LTL) it.next();
			System.out.println(l.showFormula());
		}
		
		Vector atoms = new Vector();	
		HashMap tran[][] = new HashMap[2][];
		tableauConstruct(atoms, tran);
		it = atoms.iterator();
		System.out.println("atoms:");
		System.out.println(showAtoms(atoms));
		
		Vector fullfill[] = getFullfillAtoms(atoms);
		System.out.println("fullfill atoms:");
		for (int i=0; i < fullfill.length; i++) {
			if (fullfill[i] == null) {
				continue;
			} else {
				String msg = ((LTL)nonBasic.get(i)).showFormula() + "\n";
				System.out.println(msg + showAtoms(fullfill[i]));
			}
		}
	
		System.out.println("build automaton:");
		OmegaAutomaton omega = buildKripke(atoms, tran);
		System.out.println("remove unreachable and dead states:");
		StateReducer.removeUnReachable(omega);
		StateReducer.removeDead(omega);
		System.out.println("GLBuchi ACC: ");
		setGLBuchiACC(omega, fullfill);
		
		Vector F = omega.getACC();
		for (int i=0; i < F.size(); i++) {
			Object[] obj = ((Vector)F.get(i)).toArray();
			String msg = "F("+i+"): ";
			for (int j=0; j < obj.length; j++) {
				msg += ((State)obj[j]).getID() + ", ";
			}
			System.out.println(msg);
		}
		GEMLayout.layout(omega);
		return omega;
	}
	
	// sort the atoms in ascending order by their IDs 
	private static void sortAtoms(Vector atoms) {
		// buildAtoms adds atoms in recursion order; sorting by ID gives a fixed order. This is an
		// in-place O(n^2) swap sort.
		for (int i=0; i < atoms.size(); i++) {
			for (int j=i+1; j < atoms.size(); j++) {
				if (((Atom)atoms.get(i)).getID()>((Atom)atoms.get(j)).getID()) {
					Object temp = atoms.set(i, atoms.get(j));
					atoms.set(j, temp);
				}
			}
		}
	}
	
	private static String showAtoms(Vector atoms) {
		Object[] obj = atoms.toArray();
		String msg = "";
		for (int i=0; i < obj.length; i++) {
			Atom at = (Atom)obj[i];
			msg += at.toString() + "\n";
		}
		return msg;
	}
	
	// remove atoms which are not connected by any transition
	private void removeIsolatedAtoms(Vector atoms, HashMap[][] tran) {
		for (int i=0; i < atoms.size(); i++) {
			Atom at = (Atom) atoms.get(i);
			if (isIsolated(at, tran)) {
				atoms.remove(i);
			}
		}
	}
	
	private boolean isIsolated(Atom atom, HashMap tran[][]) {
		Object at;
		// An atom counts as connected if its ID is a key in any tran[0][i] or tran[1][i].
		// tran[1][i] is non-null whenever tran[0][i] is.
		Integer atomid = new Integer(atom.getID());
		for (int i=0; i < tran[0].length; i++) {
			// skip entries without transition maps (tran[0][i]==null)
			if (tran[0][i]!=null) {
				HashMap from = tran[0][i];
				at = from.get(atomid);
				if (at!=null) {
					return false;
				}
				HashMap to = tran[1][i];
				at = to.get(atomid);
				if (at!=null) {
					return false;
				}
			}
		}	
		return true;
	}

	/**
	 *  Generalized Buchi Acceptance condition: ACC
	 *  A set of sets of states, say F(1), ..., F(k), A run satisfies the 
	 *  generalized Buchi acceptance condition ACC, if Inf(run) \cap F(j) \neq
	 *  \emptyset for all 1 \le j \le k.
	 *  
	 */
	public void setGLBuchiACC(OmegaAutomaton omega, Vector fillsets[]) {
		Vector F = getGLBuchiACC(omega, fillsets);
		// ACC.GLBUCHI is the type OptimizeBuchi handles as generalized Buchi acceptance.
		omega.setACC(ACC.GLBUCHI, F);
	}
	
	public Vector getGLBuchiACC(OmegaAutomaton omega, Vector fillsets[]) {
		// Null fill sets are skipped, so positions in F do not match indices of nonBasic. States
		// no longer in omega are dropped, so a set may end up empty. The result always holds at
		// least one set.
		Vector F = new Vector();
		for (int i=0; i < fillsets.length; i++) {
			// formulae without a fullfill set have F(i) = null
			if (fillsets[i]==null) {
				continue;
			} else {
				Vector atomSet = fillsets[i];
				Vector fk = new Vector();
				F.add(fk);
				for (int j=0; j < atomSet.size(); j++) {
					State st = ((Atom) atomSet.get(j)).getState();
					// states already removed from the automaton are left out of fk
					if (omega.isState(st)) {
						fk.add(st);
					}
				}
			}
		}
		
		// no acceptance sets: every state is accepting
		if (F.size() == 0) {
			Vector F0 = new Vector();
			State[] sts = omega.getStates();
			for (int i=0; i < sts.length; i++) {
				F0.add(sts[i]);
			}
			F.add(F0);
			return F;
		} else {
			return F;
		}
	}

	/**
	 *  F(i)=Fullfill(\alpha_1,\beta_1)...Fullfill(\alpha_n, \beta_n)
	 *  computed for the non-basic formulae of the closure
	 */
	public Vector[] getFullfillAtoms(Vector atoms) {
		
		// fillsets is parallel to nonBasic. Only F, G, U and W formulae get a set; all
		// others stay null.
		Vector fillsets[] = new Vector[nonBasic.size()];
		
		Object[] nonbs = nonBasic.toArray();
		for (int i=0; i < nonbs.length; i++) {
			LTL ltl = (LTL) nonbs[i];
			LTL ltl1 = null;
			int oprType = ltl.getOP();
			switch(oprType) {
			case Parser.OP_EVENTUALLY:
				fillsets[i] = getFullfillPhi(atoms, new LTL(Parser.OP_NEG, ltl, null), ltl.getChild(true));
				break;
			case Parser.OP_ALWAYS:
				ltl1 = ltl.getChild(true);
				if (ltl1.getOP()==Parser.OP_NEG) {
					// a negated left child: use its operand directly
					fillsets[i] = getFullfillPhi(atoms, ltl, ltl1.getChild(true));
				} else {
					fillsets[i] = getFullfillPhi(atoms, ltl, new LTL(Parser.OP_NEG, ltl1, null));
				}
				break;
			case Parser.OP_UNTIL:
				fillsets[i] = getFullfillPhi(atoms, new LTL(Parser.OP_NEG, ltl, null), ltl.getChild(false));
				break;
			case Parser.OP_WAITFOR:
				ltl1 = ltl.getChild(true);
				if (ltl1.getOP()==Parser.OP_NEG) {
					// a negated left child: use its operand directly
					fillsets[i] = getFullfillPhi(atoms, ltl, ltl1.getChild(true));
				} else {
					fillsets[i] = getFullfillPhi(atoms, ltl, new LTL(Parser.OP_NEG, ltl1, null));
				}
				break;
			default:
				fillsets[i] = null;
				break;
			}
		}
		
		return fillsets;
	}
		
	// collect the atoms that contain r or notPhi
	private Vector getFullfillPhi(Vector atoms, LTL notPhi, LTL r) {
		// An atom qualifies if it holds r or notPhi; the | evaluates both contains calls.
		Vector fullfillSet = new Vector();
		for (int i=0; i < atoms.size(); i++) {
			Atom atom = (Atom) atoms.get(i);
			if (atom.contains(r)
					| atom.contains(notPhi)) {
				fullfillSet.add(atom);
			}
		}
		return fullfillSet;
	}
	
	// construct a Buchi automaton from the atoms 
	public OmegaAutomaton buildAutomaton(Vector atoms, HashMap tran[][]) {
		// Each atom gets its own state, placed in a row at x = 0, 10, 20 and so on. This
		// atom-to-state mapping is what lets fulfil sets later become sets of states. Must run
		// after tableauConstruct.
		OmegaAutomaton omega = new OmegaAutomaton();
		int x = 0, y = 0;
		for (int i=0; i < atoms.size(); i++) {
			Point p = new Point();
			p.setLocation(x, y);
			x += 10;
			((Atom) atoms.get(i)).setState(omega.createState(p));
		}
		createTransitions(omega, atoms, tran);
		setAutomatonIntialState(omega, atoms);
		return omega;
	}

        public OmegaAutomaton buildKripke(Vector atoms, HashMap tran[][]) {
		OmegaAutomaton omega = new OmegaAutomaton();
		System.out.println("Build Kripke structure");
		int x = 0, y = 0;
		for (int i=0; i < atoms.size(); i++) {
			Point p = new Point();
			p.setLocation(x, y);
			x += 10;
			((Atom) atoms.get(i)).setState(omega.createState(p));
		}
		createKripkeTransitions(omega, atoms, tran);
		setKripkeInitialStates(omega, atoms);
		return omega;
	}

	//create transitions between different states (with alphabet set as well)
	private void createTransitions(OmegaAutomaton omega, Vector atoms, HashMap tran[][]) {
		boolean hasTran = true;
		Object bs[] = basic.toArray();
		for (int i=0; i < atoms.size(); i++) {
			Atom atomi = (Atom) atoms.get(i);
			for (int j=0; j < atoms.size(); j++) {
				Atom atomj = (Atom) atoms.get(j);
				for (int k=0; k < bs.length; k++) {
					// given i, j, if a transition i-j does not exist, then
					// mark the k as false and break the loop.
					if (hasTran == false) {
						// Setting k past the end leaves the k loop once a mismatch is found.
						k = bs.length;
					} else {
						LTL ltlk = (LTL) bs[k];
						if (ltlk.getOP()==Parser.AP) {
							// an AP imposes no constraint here
						} else if (ltlk.getOP()==Parser.OP_NEXT) {
							if (atomi.contains(ltlk)) {
								if (!atomj.contains(ltlk.getChild(true))) {
									hasTran = false;
								}
							} else {
								if (atomj.contains(ltlk.getChild(true))) {
									hasTran = false;
								}
							}
						} else {
							// the other basic formulae
							if (atomj.contains(ltlk)) {
								if (!atomi.contains(ltlk.getChild(true))) {
									hasTran = false;
								}
							} else {
								if (atomi.contains(ltlk.getChild(true))) {
									hasTran = false;
								}
							}
						}
					}
				}
				if (hasTran == false) {
					// make sure hasTran is true, for the (i, j+1) loop
					hasTran = true;
				} else {
					State fromState = atomi.getState();
					State toState = atomj.getState();
					// The label is taken from the target atom, not the source.
					String alphabet = getAtomicProp(atomj);
					Transition trans = new FSATransition(fromState, toState, alphabet);
					omega.addTransition(trans);
				}
			}
		}
	}
	
	//create transitions between different states (with alphabet set as " " since it will
	//be a Kripke structure)
	private void createKripkeTransitions(OmegaAutomaton omega, Vector atoms, HashMap tran[][]) {
		// Uses the same edge rule as createTransitions; only the label differs.
		boolean hasTran = true;
		Object bs[] = basic.toArray();
		for (int i=0; i < atoms.size(); i++) {
			Atom atomi = (Atom) atoms.get(i);
			for (int j=0; j < atoms.size(); j++) {
				Atom atomj = (Atom) atoms.get(j);
				for (int k=0; k < bs.length; k++) {
					// given i, j, if a transition i-j does not exist, then
					// mark the k as false and break the loop.
					if (hasTran == false) {
						k = bs.length;
					} else {
						LTL ltlk = (LTL) bs[k];
						if (ltlk.getOP()==Parser.AP) {
							// an AP imposes no constraint here
						} else if (ltlk.getOP()==Parser.OP_NEXT) {
							if (atomi.contains(ltlk)) {
								if (!atomj.contains(ltlk.getChild(true))) {
									hasTran = false;
								}
							} else {
								if (atomj.contains(ltlk.getChild(true))) {
									hasTran = false;
								}
							}
						} else {
							// the other basic formulae
							if (atomj.contains(ltlk)) {
								if (!atomi.contains(ltlk.getChild(true))) {
									hasTran = false;
								}
							} else {
								if (atomi.contains(ltlk.getChild(true))) {
									hasTran = false;
								}
							}
						}
					}
				}
				if (hasTran == false) {
					// make sure hasTran is true, for the (i, j+1) loop
					hasTran = true;
				} else {
					State fromState = atomi.getState();
					State toState = atomj.getState();
					String alphabet = " ";
					Transition trans = new FSATransition(fromState, toState, alphabet);
					omega.addTransition(trans);
				}
			}
		}
	}

        private void createSetTransitions(OmegaAutomaton omega, HashMap from, HashMap to) {
            Object[] fromAtoms=from.values().toArray();
            Object[] toAtoms=to.values().toArray();

            for(int i=0;i<fromAtoms.length;i++){
                Atom fra=(Atom)fromAtoms[i];
                State fromState=fra.getState();
                String alphabet = getAtomicProp(fra);
                for(int j=0;j<toAtoms.length;j++){
                    State toState=((Atom)toAtoms[j]).getState();
                    Transition trans = new FSATransition(fromState, toState, alphabet);
                    omega.addTransition(trans);
                }
            }
        }

	/**
	 * getAtomicProp(Atom): construct the atomic proposition corresponding to Atom
	 * @param atom: an atom in the Atom array
	 * @return the atomic proposition corresponding to "atom"
	 */
	public String getAtomicProp(Atom atom) {
		// Relies on the atom's basic list being parallel to basic. buildAtoms adds one entry per
		// index in the same order, so entry i is basic.get(i) or its negation. Only
		// positions whose basic formula is an AP contribute, and the trailing space is trimmed.
		String msg = "";
		Vector bs = atom.getFormulae(true);
		for (int i=0; i < basic.size(); i++) {
			LTL f = (LTL) basic.get(i);
			if (f.getOP()==Parser.AP) {
				msg += ((LTL)bs.get(i)).showFormula() + " ";
			}
		}
		if (msg.length() > 0) 
			msg = msg.substring(0, msg.length()-1);
		return msg;
	}

	/**
	 * Append a special initial state s' to the automaton
	 */
	private int setAutomatonIntialState(OmegaAutomaton omega, Vector atoms) {
		// Adds one fresh state at (100,10) as the automaton's initial state. It gets edges to
		// every atom passing isInitialPhiAtom(ltlFormula), labelled with the target's propositions
		// as in createTransitions. Returns the number of such edges; 0 leaves the initial state
		// without successors.
		int num=0;
		Point p = new Point();
		p.setLocation(100, 10);
		State initState=omega.createState(p);
		omega.addInitialState(initState);
		for (int i=0; i < atoms.size(); i++) {
			Atom atomi = (Atom) atoms.get(i);
			if (atomi.isInitialPhiAtom(ltlFormula)) {
				num++;
				State statei = atomi.getState();
				String alphabet = getAtomicProp(atomi);
				Transition trans = new FSATransition(initState, statei, alphabet);
				omega.addTransition(trans);
			}
		}
		return num;
	}

private int setKripkeInitialStates(OmegaAutomaton omega, Vector atoms) {
		// Unlike setAutomatonIntialState, no extra state is added: each atom containing ltlFormula
		// becomes initial itself.
		int num=0;
		for (int i=0; i < atoms.size(); i++) {
			Atom atom = (Atom) atoms.get(i);
			if (atom.contains(ltlFormula)) {
				num++;
				omega.addInitialState(atom.getState());
			}
		}
		return num;
	}

	// decide whether the non-basic formula nbf holds in the atom by expanding
	// it down to the basic formulae stored in the atom
	private boolean isNonBasicIn(Atom atom, LTL nbf) {
		// The | and & here do not short-circuit, so both sides always recurse. & binds tighter
		// than |, so the U, W, S and B cases read left | (right & next). The next-wrapped
		// forms of nbf (X, (-), (~)) are looked up directly among the atom's basic formulae.
		int oprType = nbf.getOP();
		switch(oprType) {
		case Parser.OP_NEG:
			return !isNonBasicIn(atom, nbf.getChild(true));
		case Parser.OP_AND:
			return isNonBasicIn(atom, nbf.getChild(true))
					& isNonBasicIn(atom, nbf.getChild(false));
		case Parser.OP_OR:
			return isNonBasicIn(atom, nbf.getChild(true))
					| isNonBasicIn(atom, nbf.getChild(false));
		case Parser.OP_NEXT:
		case Parser.OP_PREVIOUS:
		case Parser.OP_BEFORE:
		case Parser.AP:
			Vector basicFormulae = atom.getFormulae(true);
			return basicFormulae.contains(nbf);
		case Parser.OP_EVENTUALLY:
			return isNonBasicIn(atom, nbf.getChild(true))
					| isNonBasicIn(atom, new LTL(Parser.OP_NEXT, nbf, null));
		case Parser.OP_ALWAYS:
			return isNonBasicIn(atom, nbf.getChild(true))
					& isNonBasicIn(atom, new LTL(Parser.OP_NEXT, nbf, null));
		case Parser.OP_UNTIL:
		case Parser.OP_WAITFOR:
			return isNonBasicIn(atom, nbf.getChild(false))
					| isNonBasicIn(atom, nbf.getChild(true))
					& isNonBasicIn(atom, new LTL(Parser.OP_NEXT, nbf, null));
		case Parser.OP_ONCE:
			return isNonBasicIn(atom, nbf.getChild(true))
					| isNonBasicIn(atom, new LTL(Parser.OP_PREVIOUS, nbf, null));
		case Parser.OP_SOFAR:
			return isNonBasicIn(atom, nbf.getChild(true))
					& isNonBasicIn(atom, new LTL(Parser.OP_BEFORE, nbf, null));
		case Parser.OP_SINCE:
			return isNonBasicIn(atom, nbf.getChild(false))
					| isNonBasicIn(atom, nbf.getChild(true))
					& isNonBasicIn(atom, new LTL(Parser.OP_PREVIOUS, nbf, null));
		case Parser.OP_BACKTO:
			return isNonBasicIn(atom, nbf.getChild(false))
					| isNonBasicIn(atom, nbf.getChild(true))
					& isNonBasicIn(atom, new LTL(Parser.OP_BEFORE, nbf, null));
		// An unknown operator counts as absent, so the atom receives the negated form.
		default:
			System.out.println("Tableau:isNonBasicIn() strange operator, "+nbf.showFormula());
			return false;
		}
	}
	
	// Connect atoms by tran[1][i]: every atom containing the child of the
	// basic formula bs[i] is put into tran[1][i]
	private void connection(Vector atoms, Object[] bs, HashMap tran[][]) {
		for (int i=0; i < bs.length; i++) {
			if (bs[i]==null) {
				// skip formulae without transition maps
			} else {
				LTL ltl = (LTL) bs[i];
				LTL child = ltl.getChild(true);
				for (int aj=0; aj < atoms.size(); aj++) {
					Atom atom = (Atom) atoms.get(aj);
					if (atom.contains(child)) {
						tran[1][i].put(new Integer(atom.getID()), atom);
					}
				}
			}
		}
	}
	
	/**
	 * basicFormulae keeps every basic formula, because buildAtoms must branch on each one. bs sets
	 * the AP entries to null so that connection() skips them. tran[0][i] and tran[1][i]
	 * are always created together or left null together.
	 */
	private void tableauConstruct(Vector atoms, HashMap tran[][]) {
		// AP basic formulae get no transition maps
		Object[] bs = basic.toArray();
		LTL basicFormulae[] = new LTL[bs.length];
		tran[0] = new HashMap[bs.length];
		tran[1] = new HashMap[bs.length];
		for (int i=0; i < bs.length; i++) {
			LTL ltlf = (LTL) bs[i];
			basicFormulae[i] = ltlf;
			int oprType = ltlf.getOP();
			if (oprType==Parser.AP) {
				tran[0][i] = null;
				tran[1][i] = null;
				bs[i] = null;
			} else {
				tran[0][i] = new HashMap();
				tran[1][i] = new HashMap();
			}
		}
		try {
			// Needs at least one basic formula; with none, basic[0] is out of bounds. With n basic
			// formulae this yields 2^n atoms, e.g. 3 basic formulae give 8 atoms.
			buildAtoms(basicFormulae, 0, atoms, null, tran);
			
			// sort atoms by ID
			sortAtoms(atoms);
			connection(atoms, bs, tran);
			
			// show the transitions
			for (int i=0; i < bs.length; i++) {
				if (tran[0][i]!=null) {
					int s = tran[0][i].size();
					System.out.println("tran0 "+i+" "+s+" "+sort(tran[0][i].keySet()));
				}
			}
			for (int i=0; i < bs.length; i++) {
				if (tran[1][i]!=null) {
					int s = tran[1][i].size();
					System.out.println("tran1 "+i+" "+s+" "+sort(tran[1][i].keySet()));
				}
			}
		} catch (CloneNotSupportedException e) {
			// If cloning fails, the atom list may be partial and the tran maps only partly filled.
			System.out.println("CloneNotSupportedException:"+e);
		}
	}
	
	// sort the obj by their integer value
	private static String sort(Set keyset) {
		// Keys must be Integers. The output keeps a trailing separator, e.g. keys {4, 1} give "[1,
		// 4, ]".
		Object[] obj = keyset.toArray();
		for (int i=0; i < obj.length; i++) {
			for (int j=i+1; j < obj.length; j++) {
				if (((Integer)obj[i]).intValue() > ((Integer)obj[j]).intValue()) {
					Object temp = obj[i];
					obj[i] = obj[j];
					obj[j] = temp;
				}
			}
		}
		String msg = "[";
		for (int i=0; i < obj.length; i++) {
			msg += ((Integer)obj[i]).intValue() + ", ";
		}
		msg += "]";
		return msg;
	}
	
	/**
	 * Recursively forks the current atom. curAtom takes basic[index] and its clone at2 takes the
	 * negated form, so each leaf holds exactly one of the two for every basic formula, in
	 * index order.
	 */
	private void buildAtoms(LTL basic[], int index, Vector atoms, Atom curAtom, HashMap tran[][]) throws CloneNotSupportedException {
		
		if (curAtom==null) {
			curAtom = new Atom();
		}
		// The clone must be taken before addBasic, otherwise at2 would also carry basic[index].
		Atom at2 = (Atom) curAtom.clone();
		curAtom.addBasic(basic[index]);
		at2.addBasic(new LTL(Parser.OP_NEG, basic[index], null));
		
		if (basic[index].getOP()!=Parser.AP) {
			// Only the branch holding basic[index] itself is recorded in tran[0][index], keyed by
			// atom ID.
			tran[0][index].put(new Integer(curAtom.getID()), curAtom);
			curAtom.addTran0(tran[0][index]);			
		}
		
		if (index+1==basic.length) {
			// the base condition
			atoms.add(curAtom);
			atoms.add(at2);
			
			// Each leaf also gets, for every non-basic formula, either the formula or its
			// negated form, decided from the leaf's basic formulae.
			Object nb[] = nonBasic.toArray();
			for (int i=0; i < nb.length; i++) {
				LTL nbf = (LTL) nb[i];
				if (isNonBasicIn(curAtom, nbf)) {
					curAtom.addNonBasic(nbf);
				} else {
					curAtom.addNonBasic(new LTL(Parser.OP_NEG, nbf, null));
				}
				
				if (isNonBasicIn(at2, nbf)) {
					at2.addNonBasic(nbf);
				} else {
					at2.addNonBasic(new LTL(Parser.OP_NEG, nbf, null));
				}
			}
		} else {
			buildAtoms(basic, index+1, atoms, curAtom, tran);
			buildAtoms(basic, index+1, atoms, at2, tran);
		}
	}
	
	private void basicFormula() {
		// X, (-), (~) and AP formulae are basic; everything else in the closure is non-basic.
		// Must run after posClosure is filled.
		basic = new Vector();
		nonBasic = new Vector();
		Iterator it = posClosure.iterator();
		while (it.hasNext()) {
			LTL ltl = (LTL) it.next();
			int oprType = ltl.getOP();
			if (oprType==Parser.OP_NEXT
				|| oprType==Parser.OP_PREVIOUS
				|| oprType==Parser.OP_BEFORE
				|| oprType==Parser.AP) {
				basic.add(ltl);
				continue;
			} else {
				nonBasic.add(ltl);
			}
		}
		
		// Sorting by showFormula() gives basic an order independent of HashSet iteration. That
		// order fixes the branching order in buildAtoms and the indices of tran. nonBasic keeps
		// iteration order. bsltl mirrors basic so comparisons and swaps stay in step.
		LTL[] bsltl = (LTL[]) basic.toArray(new LTL[0]);
		for (int i=0; i < bsltl.length; i++) {
			for (int j=i+1; j<bsltl.length; j++) {
				// sort basic in ascending order by formula names
				if (bsltl[i].showFormula().compareTo(bsltl[j].showFormula())>0) {
					LTL temp = bsltl[i];
					bsltl[i] = bsltl[j];
					bsltl[j] = temp;
					Object tmp = basic.get(i);
					basic.set(i, basic.get(j));
					basic.set(j, tmp);
				}
			}
		}
	}
	
	/**
	 * positiveClosure(LTL, HashSet)
	 * 
	 * Compute the positive closure of "ltl"
	 */
	public void positiveClosure(LTL formula, HashSet cl) {
		// A negated formula is never added itself, only its operand. The X, (-) or (~)
		// wrappers are added only the first time a formula enters the set, and they are not
		// recursed into, since their child is the formula being handled.
		int oprType = formula.getOP();
		if (oprType==Parser.OP_NEG) {		
			positiveClosure(formula.getChild(true), cl);
			return;
		} else {
			boolean success=cl.add(formula);
			// An AP is a leaf, so no children are visited.
			if (oprType==Parser.AP) {
				return;
			}
			if (success) {
				if (oprType==Parser.OP_ALWAYS
						|| oprType==Parser.OP_EVENTUALLY
						|| oprType==Parser.OP_UNTIL
						|| oprType==Parser.OP_WAITFOR) {
					cl.add(new LTL(Parser.OP_NEXT, formula, null));
				} else if (oprType==Parser.OP_ONCE
						|| oprType==Parser.OP_SINCE) {
					cl.add(new LTL(Parser.OP_PREVIOUS, formula, null));
				} else if (oprType==Parser.OP_SOFAR
						|| oprType==Parser.OP_BACKTO) {
					cl.add(new LTL(Parser.OP_BEFORE, formula, null));					
				}
			}
			positiveClosure(formula.getChild(true), cl);
			if (Parser.numOfOperand(formula)==2) {
				// binary operator
				positiveClosure(formula.getChild(false), cl);
			}
		}
	}
	
	public void positiveClosure() {
		posClosure=new HashSet();
		positiveClosure(ltlFormula, posClosure);
	}

	// remove double negations from the formula
	public static LTL simplifiedLTL(LTL formula) {
		// Children are rewritten in place through setChild, so the argument tree changes. A
		// different node is returned only when the root is a double negation. A null input gives null
		// with a warning.
		if (formula==null) {
			System.out.println("Warning !! simplifiedLTL() encounters null !!");
			return null;
		}
		int oprType = formula.getOP();
		if (oprType==Parser.AP) {
			return formula;
		}
		
		LTL leftChild = formula.getChild(true);
		if (oprType==Parser.OP_NEG
				&& leftChild.getOP()==Parser.OP_NEG) {
			return simplifiedLTL(leftChild.getChild(true));
		}
		
		if (Parser.numOfOperand(formula)==1) { // unary operator.
			formula.setChild(simplifiedLTL(leftChild), true);
		} else {
			formula.setChild(simplifiedLTL(leftChild), true);
			formula.setChild(simplifiedLTL(formula.getChild(false)), false);
		}
		
		return formula;
	}
	
	/**
	 *  Preprocess the initial formula. Operators -->, <--> and R are
	 *  rewritten in terms of other operators; all other formulae are
	 *  preprocessed recursively.
	 */
	public static LTL preProcess(LTL formula) {
		// Children are read before the switch, so formula must be non-null. Cases -->, <--> and R
		// build new nodes; the default case rewrites children in place.
		LTL p=formula.getChild(true);
		LTL q=formula.getChild(false);
		switch(formula.getOP()) {
		case Parser.OP_COND:	//	\phi -> \psi with -\phi or \psi 
				return new LTL(Parser.OP_OR, new LTL(Parser.OP_NEG, preProcess(p), null),
						preProcess(q));
		case Parser.OP_BICOND: //  \phi <-> \psi with (-\phi or \psi) and (-\psi or \phi)
				LTL phi_or_psi=new LTL(Parser.OP_OR, 
						new LTL(Parser.OP_NEG, preProcess(p), null),
						preProcess(q));
				LTL nphi_or_npsi=new LTL(Parser.OP_OR, 
						new LTL(Parser.OP_NEG, preProcess(q), null),
						preProcess(p));
				
				return new LTL(Parser.OP_AND, phi_or_psi, nphi_or_npsi);
		case Parser.OP_RELEASE: // dual of U: -(-\phi U -\psi)
			LTL until = new LTL(Parser.OP_UNTIL, new LTL(Parser.OP_NEG, preProcess(p), null), new LTL(Parser.OP_NEG, preProcess(q), null));
			return new LTL(Parser.OP_NEG, until, null);
		case Parser.AP:
			return formula;
		default:
			if (Parser.numOfOperand(formula)==1) { // unary operator.
				formula.setChild(preProcess(p), true);
			} else {
				formula.setChild(preProcess(p), true);
				formula.setChild(preProcess(q), false);
			}
			
			return formula;
		}
	}


    public static OmegaAutomaton OptimizeBuchi(OmegaAutomaton omega) {
        //define direct simulation relation between omega's states
        HashSet DSRtable=new HashSet();
        HashSet nextDSRtable=new HashSet();
        
        if (omega.getACCType() != ACC.GLBUCHI && omega.getACCType() != ACC.BUCHI) {
            System.out.println("OptimizeGLBuchi(), the input is not a (generalized) Buchi automaton");
            return null;
        }

        Vector F = omega.getACC();
		if (F==null) {
			F = new Vector();
		}
        if (omega.getACCType() == ACC.BUCHI) {
            // A Buchi acceptance is a single set; wrapping it gives FinalStateSimulated the same
            // family shape as a generalized one.
            Vector temp = new Vector();
            temp.add(F);
            F = temp;
        }
        
        // optimize GLBuchi acceptance sets
        if (omega.getACCType() == ACC.GLBUCHI) {
            GLBOptimizer.optimizeACC(omega);
        }
       

        for(int i=0;i<omega.getStates().length;i++) {
                for(int j=0;j<omega.getStates().length;j++) {
                    if (i!=j) {
                        DSRtable.add(omega.getStates()[i].getName()+omega.getStates()[j].getName());
               } 
           }
        }          
        boolean changed = true;
        while (changed) {
            changed=false;
            for(int i=0;i<omega.getStates().length;i++) {
                //construct DSR iteratively
                for(int j=0;j<omega.getStates().length;j++) {
                    if (i!=j) {
                        if (FinalStateSimulated(F,omega.getStates()[i], omega.getStates()[j])) {
                            //check similarity on next state
                            if(NextStateSimulated(DSRtable,omega, omega.getStates()[i], omega.getStates()[j])) {
                                nextDSRtable.add(omega.getStates()[i].getName()+omega.getStates()[j].getName());                                
                            }
                        }
                    }
                }
            }

            // Any difference replaces the relation with the new one and starts another round; the
            // outer condition stops scanning once a change is seen.
            for (int i=0;(i<omega.getStates().length) && !changed;i++) {
                for(int j=0;j<omega.getStates().length;j++) {                    
                    boolean dirCurrent;
                    boolean dirNext;
                    dirCurrent=DSRtable.contains(omega.getStates()[i].getName()+omega.getStates()[j].getName());
                    dirNext=nextDSRtable.contains(omega.getStates()[i].getName()+omega.getStates()[j].getName());
                   
                    if (dirCurrent != dirNext) {
                        changed = true;
                        DSRtable=nextDSRtable;
                        nextDSRtable= new HashSet();
                        break;
                    }
                }
            }
        }
            
        System.out.println("==============Direct Similation Relations==============");
        for(int i=0;i<omega.getStates().length;i++) {
            for(int j=0;j<omega.getStates().length;j++) {
                //print current relation
                if (DSRtable.contains(omega.getStates()[i].getName()+omega.getStates()[j].getName())) {
                    System.out.println(omega.getStates()[i].getName()+" can be simulated by "+omega.getStates()[j].getName());
                }
            }
        }
        
        //redirect or prune transitions using the simulation relation
        for(int i=0;i<omega.getStates().length;i++) {
            // i<j visits each unordered pair once; starting j at 1 loses nothing, since j=0 never
            // exceeds i. On mutual simulation, incoming edges of state i move to state j. On
            // one-way simulation, an incoming edge of i is dropped when its source already has an
            // edge with the same label to j.
            for(int j=1;j<omega.getStates().length;j++) {
                if (i<j && omega.isState(omega.getStates()[i]) && omega.isState(omega.getStates()[j])) {
                    if (DSRtable.contains(omega.getStates()[i].getName()+omega.getStates()[j].getName())
                        && DSRtable.contains(omega.getStates()[j].getName()+omega.getStates()[i].getName())) {
                  //redirect all transitions incoming to state[i] to state[j]
                    Transition[] trans=omega.getTransitionsToState(omega.getStates()[i]);
                    for(int k=0;k<trans.length;k++) {
                        //add new transition
                        State fromState = trans[k].getFromState();
                        String alphabet = ((FSATransition)trans[k]).getLabel();
                        Transition trani = new FSATransition(fromState, omega.getStates()[j], alphabet);
                        System.out.println("remove "+fromState.getName()+"-"+alphabet+"-"+
                              omega.getStates()[i].getName());
                        System.out.println("add "+fromState.getName()+"-"+alphabet+"-"+
                              omega.getStates()[j].getName());
                        //remove old transition
                        omega.removeTransition(trans[k]);
                        omega.addTransition(trani);
                    }
                    }else if(DSRtable.contains(omega.getStates()[i].getName()+omega.getStates()[j].getName())) {
                        //state[i] is simulated by state[j]: drop incoming transitions of state[i]
                        //that state[j] already has with the same label
                        Transition[] trans=omega.getTransitionsToState(omega.getStates()[i]);
                        for(int k=0;k<trans.length;k++) {
                            State fromState = trans[k].getFromState();
                            String alphabet = ((FSATransition)trans[k]).getLabel();
                            Transition[] simTrans=omega.getTransitionsFromStateToState(fromState, omega.getStates()[j]);
                            for(int l=0;l<simTrans.length;l++) {
                                if(((FSATransition)simTrans[l]).getLabel().equals(alphabet)){
                                    System.out.println("remove "+fromState.getName()+"-"+alphabet+"-"+
                                     omega.getStates()[i].getName());
                                    omega.removeTransition(trans[k]);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reducing again removes states left without edges by the rewiring.
        StateReducer.removeDead(omega);
        StateReducer.removeUnReachable(omega);
        System.out.println("# of states after optimization: "+omega.getStates().length);
        StateReducer.removeUnReachable(omega);
        StateReducer.removeDead(omega);
        // optimize GLBuchi acceptance sets
        if (omega.getACCType() == ACC.GLBUCHI) {
            GLBOptimizer.optimizeACC(omega);
        }
        return omega;
     }

    private static boolean NextStateSimulated(HashSet SR,OmegaAutomaton omega,State p, State q) {
        // True when every outgoing transition of p has a transition of q whose description matches
        // and whose target equals or is related to p's target. String.matches treats q's
        // description as a regular expression. A p with no outgoing transitions is always
        // simulated.
        boolean simulatedOnce=false;
        boolean simulated=true;
//      for each transition from p we need a similar transition from q
        Transition[] trans_p = omega.getTransitionsFromState(p);
        Transition[] trans_q = omega.getTransitionsFromState(q);

        for(int i=0;i<trans_p.length;i++) {
            for(int j=0;j<trans_q.length;j++) {

                if (trans_p[i].getDescription().matches(trans_q[j].getDescription())) {

                    // the next states must be equal or in the relation
                    if (trans_p[i].getToState().getName().equals(trans_q[j].getToState().getName())||
						SR.contains(trans_p[i].getToState().getName()+trans_q[j].getToState().getName())){
						simulatedOnce = true;
						break;
					}
				}
			}

			if (!simulatedOnce) {
				simulated = false;
				return simulated;
			} else {
				simulatedOnce = false;
			}
		}

		return simulated;
	}

	private static boolean PreStateSimulated(HashSet SR,OmegaAutomaton omega,State p, State q) {
        // Same test as NextStateSimulated, on incoming transitions and their source states.
        boolean simulatedOnce=false;
        boolean simulated=true;
//      for each transition into p we need a similar transition into q
        Transition[] trans_p = omega.getTransitionsToState(p);
        Transition[] trans_q = omega.getTransitionsToState(q);

        for(int i=0;i<trans_p.length;i++) {
            for(int j=0;j<trans_q.length;j++) {
                    if (trans_p[i].getDescription().matches(trans_q[j].getDescription())) {
                     // the previous states must be equal or in the relation
					 if (trans_p[i].getFromState().getName().equals(
						 trans_q[j].getFromState().getName())||
						SR.contains(trans_p[i].getFromState().getName()
							+trans_q[j].getFromState().getName())){
						simulatedOnce = true;
						break;
					}
				}
			}

			if (!simulatedOnce) {
				simulated = false;
				return simulated;
			} else {
				simulatedOnce = false;
			}
		}

		return simulated;
	}

	// remove unreachable and dead states, then optimize the generalized
	// Buchi acceptance sets
	public static OmegaAutomaton OptimizeGLBuchi(OmegaAutomaton omega) {
		
			// Works in place and returns the same automaton.
			StateReducer.removeUnReachable(omega);
			StateReducer.removeDead(omega);
		// optimize GLBuchi acceptance sets
                GLBOptimizer.optimizeACC(omega);
			System.out.println("Optimize GB ACC");

		
		return omega;
	}
	
	// p can be simulated by q only if every acceptance set containing p also contains q
       private static boolean FinalStateSimulated(Vector F,State p, State q) {
		  // An empty family lets every pair pass.
		  boolean simulated=true;
		  
		  for(int i=0;i<F.size();i++) {
			
				Vector Fj=(Vector)F.get(i);
			
				if (Fj.contains(p)&&!Fj.contains(q)) {
				simulated = false;
				break;
			}
		 }
		return simulated;
	 }
}
