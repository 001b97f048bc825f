/*
 * Translates a QPTL formula into a Buchi automaton, either in one call through the recursive
 * static toBuchi or stage by stage through an instance. The constructor brings a quantified
 * formula into prenex normal form, records its quantifiers on a stack and turns the
 * quantifier-free matrix into LTL. Each doStep call then runs the stage named by step and advances
 * it: building a generalized Buchi automaton, optimizing it, degeneralizing it and projecting the
 * quantifiers. Quantifiers are removed by elim, which deletes a proposition's literals from every
 * transition label; a universal quantifier is handled by complementing before and after that
 * deletion. Results are copied into the automaton given to the constructor, which callers read
 * back through getOmegaAutomaton.
 */
package logic.temporal.qptl.util;

import automata.Transition;
import automata.fsa.FSATransition;
import automata.fsa.omega.ACC;
import automata.fsa.omega.BuchiACC;
import automata.fsa.omega.OMAConvertor;
import automata.fsa.omega.OmegaAutomaton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import logic.Proposition;
import logic.temporal.qptl.QPTL;
import logic.temporal.qptl.QPTLAlways;
import logic.temporal.qptl.QPTLAnd;
import logic.temporal.qptl.QPTLAtomic;
import logic.temporal.qptl.QPTLBackto;
import logic.temporal.qptl.QPTLBefore;
import logic.temporal.qptl.QPTLBinary;
import logic.temporal.qptl.QPTLEquivalence;
import logic.temporal.qptl.QPTLExists;
import logic.temporal.qptl.QPTLForall;
import logic.temporal.qptl.QPTLImplication;
import logic.temporal.qptl.QPTLNegation;
import logic.temporal.qptl.QPTLNext;
import logic.temporal.qptl.QPTLOnce;
import logic.temporal.qptl.QPTLOr;
import logic.temporal.qptl.QPTLPrevious;
import logic.temporal.qptl.QPTLQuantification;
import logic.temporal.qptl.QPTLRelease;
import logic.temporal.qptl.QPTLSince;
import logic.temporal.qptl.QPTLSofar;
import logic.temporal.qptl.QPTLSometime;
import logic.temporal.qptl.QPTLUnary;
import logic.temporal.qptl.QPTLUnless;
import logic.temporal.qptl.QPTLUntil;

import ltl.LTL;

import mileria.Tableau;

public class QPTL2Buchi {

    /**
     * Stages in execution order; doStep runs the stage equal to step and then adds one, so the
     * values must stay consecutive. A quantifier-free formula skips STEP_PROJ, jumping from
     * STEP_BA to STEP_FINAL.
     */
    public static final int STEP_INIT = 0;
    public static final int STEP_PNF = 1;
    public static final int STEP_GBA = 2;
    public static final int STEP_OPT = 3;
    public static final int STEP_BA = 4;
    public static final int STEP_PROJ = 5;
    public static final int STEP_FINAL = 6;

    /**
     * The formula being translated, replaced by its prenex normal form when quantified; doStep
     * treats null as nothing to translate.
     */
    private QPTL f = null;
    /**
     * Quantifier-free matrix of f as LTL, the input of the STEP_GBA stage.
     */
    private LTL ltl = null;
    /**
     * Alternating entries: each quantifier's class pushed just before its proposition, with the
     * outermost quantifier at the bottom.
     */
    private Stack quantifiers = new Stack();
    /**
     * Supplied by the caller; stage results are written into it with copy rather than by replacing
     * the reference.
     */
    private OmegaAutomaton automaton = null;

    /**
     * Holds -1 only until the constructor sets STEP_PNF or STEP_GBA.
     */
    private int step = -1;
    /**
     * True when f has no quantifier; makes STEP_BA skip STEP_PROJ.
     */
    private boolean isLTL = false;

    /**
     * Requires a non-null f, since hasQuantification is called on it before any check.
     */
    public QPTL2Buchi (QPTL f, OmegaAutomaton automaton) {
        this.f = f;
        this.automaton = automaton;

        if (this.f.hasQuantification()) {
            // Prenex form puts every quantifier at the front, which initialize relies on when it
            // peels them off from the top; a quantifier left deeper would reach toLTL and throw.
            this.f = this.f.getPrenexNormalForm();
            initialize(this.f);
            this.step = STEP_PNF;
        } else {
            this.isLTL = true;
            ltl = toLTL(this.f);
            this.step = STEP_GBA;
        }
        // For a quantified formula this only moves from STEP_PNF to STEP_GBA, because STEP_PNF does
        // nothing. For a quantifier-free formula it already builds the generalized automaton and
        // leaves step at STEP_OPT.
        doStep();
    }

    ///////////
    // private methods

    // Pushes each quantifier's class followed by its proposition, then translates the inner formula.
    private void initialize(QPTL f) {
        if ((f != null) && (f.getArity() == QPTL.ARITY_QUANTIFICATION)) {
            QPTLQuantification g = (QPTLQuantification) f;
            quantifiers.push(g.getClass());
            quantifiers.push(g.getQuantification());
            // Recursing outer to inner leaves the innermost quantifier on top, so STEP_PROJ
            // eliminates it first.
            initialize(g.getSubFormula());
        } else if (f != null) {
            ltl = toLTL(f);
        }
    }

    ///////////
    // public methods

    public void doStep() {
        if (f == null) {
            automaton = null;
        } else {
            switch (this.step) {
                case STEP_GBA:
                    // The new generalized automaton replaces the contents of the caller's
                    // automaton.
                    this.automaton.copy(ltlToGB(ltl));
                    break;


                case STEP_OPT:
                    Tableau.OptimizeGLBuchi(this.automaton);
                    break;

                case STEP_BA:
                    this.automaton.copy(OMAConvertor.GLBuchi2Buchi(this.automaton));
                    // Example: a quantifier-free formula reaches this with step 4; this increment
                    // gives 5 and the one after the switch gives 6, STEP_FINAL, so projection
                    // never runs.
                    if (this.isLTL) { this.step ++; }
                    break;

                case STEP_PROJ:

                    // Popping a clone leaves the quantifiers stack with all its entries.
                    Stack s = (Stack) quantifiers.clone();
                    Class op = null;
                    Proposition q = null;

                    while (!(s.empty())) {
                        // The proposition sits above its class, so it is popped first. Example:
                        // for Exists p Forall q phi the stack is [Exists, p, Forall, q], giving q
                        // with Forall first and then p with Exists.
                        q = (Proposition) s.pop();
                        op = (Class) s.pop();
                        // Existential projection just drops the proposition from labels; any class
                        // other than QPTLExists is handled as universal.
                        if (op.equals(QPTLExists.class)) {
                            elim(q.getName(), this.automaton);
                        } else {
                            // Forall q phi equals not Exists q not phi: the automaton for phi is
                            // complemented, q is dropped, and the result is complemented back.
                            this.automaton.copy(complement(this.automaton));
                            elim(q.getName(), this.automaton);
                            this.automaton.copy(complement(this.automaton));
                        }

                        OmegaAutomaton oo = (OmegaAutomaton) automaton.clone();
                        this.automaton.copy(oo);
                    }

                    break;
                default:
                    break;
            }

            if (!isComplete()) {
                this.step ++;
            }
        }
    }

    public void doLeft() {
        while (!isComplete()) {
            doStep();
        }
    }

    /**
     * LTL2GBStep returns a list whose entry 0 is the automaton and entry 1 the Vector installed as
     * its generalized Buchi acceptance condition.
     */
    private OmegaAutomaton ltlToGB(LTL f) {
        Tableau t = new Tableau(f);
        ArrayList list = t.LTL2GBStep();
        OmegaAutomaton a = (OmegaAutomaton) list.get(0);
        a.setACC(ACC.GLBUCHI, (Vector) list.get(1));
        return a;
    }

    /**
     * Describes the stage just finished: step already names the next stage, so STEP_GBA reports
     * the prenex form and STEP_PROJ reports the Buchi translation.
     */
    public String getStatusStr() {
        String status = null;
        switch (this.step) {
            case STEP_GBA:
                status = new StringBuffer("<The QPTL formula in prenex normal form is: ").append(f.toString()).append(">").toString();
                break;
            case STEP_OPT:
                status = "<Translation from inner PTL formula to generalized Buchi automaton was done>";
                break;
            case STEP_BA:
                status = "<Optimization of the generalized Buchi automaton was done>";
                break;
            case STEP_PROJ:
                status = "<Translation to Buchi automaton was done>";
                break;
            case STEP_FINAL:
                status = "<Translation was completed>";
                break;
            default:
                status = "";
                break;
        }
        return status;
    }

    /**
     * Describes the stage that the next doStep call will run, keyed on the same step value as
     * getStatusStr.
     */
    public String getNextStepStr() {
        String nextStep = null;
        switch (this.step) {
            case STEP_GBA:
                nextStep = "Next step is translating the PTL formula inside quantifiers to a generalized Buchi automaton";
                break;
            case STEP_OPT:
                nextStep = "Next step is optimizing the generalized Buchi automaton";
                break;
            case STEP_BA:
                nextStep = "Next step is translating from the generalized Buchi automaton to Buchi automaton";
                break;
            case STEP_PROJ:
                nextStep = "Next step is projecting all quantifiers";
                break;
            case STEP_FINAL:
                nextStep = "Press \"Export\" for further manipulation";
                break;
            default:
                nextStep = "";
                break;
        }
        return nextStep;
    }

    public boolean isComplete() {
        if (this.step == STEP_FINAL) {
            return true;
        } else {
            return false;
        }
    }

    public OmegaAutomaton getOmegaAutomaton() {
        return this.automaton;
    }

    //////////////
    // static methods;

    public static LTL toLTL(QPTL f) throws IllegalArgumentException {
        LTL ret = null;

        if (f instanceof QPTLAtomic) {
            QPTLAtomic g = (QPTLAtomic) f;
            ret = LTL.atomic(g.getProposition().toString());
        } else if (f instanceof QPTLUnary) {
            QPTLUnary g = (QPTLUnary) f;
            if (f instanceof QPTLNegation) {
                ret = LTL.neg(toLTL(g.getSubFormula()));
            } else if (f instanceof QPTLNext) {
                ret = LTL.X(toLTL(g.getSubFormula()));
            } else if (f instanceof QPTLSometime) {
                ret = LTL.F(toLTL(g.getSubFormula()));
            } else if (f instanceof QPTLAlways) {
                ret = LTL.G(toLTL(g.getSubFormula()));
            } else if (f instanceof QPTLPrevious) {
                ret = LTL.Y(toLTL(g.getSubFormula()));
            } else if (f instanceof QPTLBefore) {
                ret = LTL.Z(toLTL(g.getSubFormula()));
            } else if (f instanceof QPTLOnce) {
                ret = LTL.O(toLTL(g.getSubFormula()));
            } else if (f instanceof QPTLSofar) {
                ret = LTL.H(toLTL(g.getSubFormula()));
            }
        } else if (f instanceof QPTLBinary) {
            QPTLBinary g = (QPTLBinary) f;
            if (f instanceof QPTLAnd) {
                ret = LTL.and(toLTL(g.getLeftSubFormula()), toLTL(g.getRightSubFormula()));
            } else if (f instanceof QPTLOr) {
                ret = LTL.or(toLTL(g.getLeftSubFormula()), toLTL(g.getRightSubFormula()));
            } else if (f instanceof QPTLImplication) {
                ret = LTL.imp(toLTL(g.getLeftSubFormula()), toLTL(g.getRightSubFormula()));
            } else if (f instanceof QPTLEquivalence) {
                ret = LTL.iff(toLTL(g.getLeftSubFormula()), toLTL(g.getRightSubFormula()));
            } else if (f instanceof QPTLUntil) {
                ret = LTL.U(toLTL(g.getLeftSubFormula()), toLTL(g.getRightSubFormula()));
            } else if (f instanceof QPTLUnless) {
                ret = LTL.W(toLTL(g.getLeftSubFormula()), toLTL(g.getRightSubFormula()));
            } else if (f instanceof QPTLRelease) {
                ret = LTL.R(toLTL(g.getLeftSubFormula()), toLTL(g.getRightSubFormula()));
            } else if (f instanceof QPTLSince) {
                ret = LTL.S(toLTL(g.getLeftSubFormula()), toLTL(g.getRightSubFormula()));
            } else if (f instanceof QPTLBackto) {
                ret = LTL.B(toLTL(g.getLeftSubFormula()), toLTL(g.getRightSubFormula()));
            }
        } else {
            throw new IllegalArgumentException("The QPTL formula is quantified.");
        }

        return ret;
    }

    /**
     * Works recursively on the prenex form. A quantifier-free formula goes straight to the
     * tableau's MILERIA construction; Exists q phi translates phi and drops q; Forall q phi
     * translates not phi, drops q and complements, which gives not Exists q not phi. Quantifiers
     * are thus removed from the innermost outward as the recursion unwinds.
     */
    public static OmegaAutomaton toBuchi(QPTL f) throws IllegalArgumentException {
        f = f.getPrenexNormalForm();
        OmegaAutomaton automaton = null;
        if (!f.hasQuantification()) {
            automaton = new Tableau(toLTL(f)).MILERIA();
        } else {
            if (f.getArity() == QPTL.ARITY_QUANTIFICATION) {
                QPTLQuantification g = (QPTLQuantification) f;

                if (f instanceof QPTLForall) {
                    automaton = toBuchi(new QPTLNegation(g.getSubFormula()));
                    elim(g.getQuantification().getName(), automaton);
                    automaton = complement(automaton);
                } else {
                    automaton = toBuchi(g.getSubFormula());
                    elim(g.getQuantification().getName(), automaton);
                }
            }
        }

        return automaton;
    }

    /**
     * The complement over every valuation of the automaton's alphabet, not only over the labels
     * that it reads.
     */
    private static OmegaAutomaton complement(OmegaAutomaton a) {
        a.completeTransitions();
        return BuchiACC.complementation(a, new ArrayList(Arrays.asList(a.getAllTransitionSymbols())));
    }

    /**
     * Labels are space-separated literals with a leading ~ for negation; stripping ~ maps both
     * forms to one proposition name. Example: labels "a ~b" and "b c" give {a, b, c}, the HashSet
     * dropping the repeated b.
     */
    public static Collection positiveLabels(OmegaAutomaton a) {
        HashSet labels = new HashSet();
        Transition[] trans = a.getTransitions();
        for (int i = 0; i < trans.length; i ++) {
            FSATransition ft = (FSATransition) trans[i];
            StringTokenizer st = new StringTokenizer(ft.getLabel(), " ");
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                if (token.startsWith("~")) {
                    labels.add(token.substring(1));
                } else {
                    labels.add(token);
                }
            }
        }
        return labels;
    }

    /**
     * Keeps only the propositions in props: every other name found in labels is eliminated.
     * Example: with the label "a ~b c" and props {a}, b and c are removed, leaving "a".
     */
    public static void elim(Collection props, OmegaAutomaton a) {
        Collection labels = positiveLabels(a);
        // labels is a new set built by positiveLabels, so removeAll does not change props.
        labels.removeAll(props);
        Iterator itr = labels.iterator();
        String label = null;
        while (itr.hasNext()) {
            label = (String) itr.next();
            elim(label, a);
        }
    }

    /**
     * Drops every literal of p from each transition label in place, which projects p away
     * existentially; the automaton object itself is changed.
     */
    public static void elim(String p, OmegaAutomaton a) {
        System.out.println(new StringBuffer("QPTL2Buchi: Eliminating quantifier ").append(p).toString());
        Transition[] trans = a.getTransitions();
        for (int i = 0; i < trans.length; i ++) {
            StringBuffer sb = new StringBuffer();
            FSATransition ft = (FSATransition) trans[i];
            String label = ft.getLabel();
            System.out.println(new StringBuffer("QPTL2Buchi: Get label '").append(label).append("'").toString());
            StringTokenizer st = new StringTokenizer(label, " ");
            while (st.hasMoreTokens()) {
                String l = st.nextToken();
                // String.matches needs the whole token to match ~?p, so for p = "a" the tokens a
                // and ~a are removed while ab stays; p is read as a regular expression.
                if (!l.matches(new StringBuffer("~?").append(p).toString())) {
                    sb.append(new StringBuffer(String.valueOf(l)).append(" ").toString());
                }
            }
            // trim removes the trailing space left by the rebuild; example: "~p q r" with p
            // becomes "q r", and a label holding only p literals becomes empty.
            String newlabel = sb.toString().trim();
            ft.setLabel(newlabel);
            System.out.println(new StringBuffer("QPTL2Buchi: New label '").append(ft.getLabel()).append("'").toString());
        }
    }
}
