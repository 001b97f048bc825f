package logic.temporal.tester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import logic.Proposition;
import logic.temporal.qptl.QPTL;
import logic.temporal.qptl.QPTLAlways;
import logic.temporal.qptl.QPTLAnd;
import logic.temporal.qptl.QPTLAtomic;
import logic.temporal.qptl.QPTLBackto;
import logic.temporal.qptl.QPTLBinary;
import logic.temporal.qptl.QPTLEquivalence;
import logic.temporal.qptl.QPTLExists;
import logic.temporal.qptl.QPTLImplication;
import logic.temporal.qptl.QPTLNegation;
import logic.temporal.qptl.QPTLOnce;
import logic.temporal.qptl.QPTLOr;
import logic.temporal.qptl.QPTLPrevious;
import logic.temporal.qptl.QPTLSince;
import logic.temporal.qptl.QPTLSofar;
import logic.temporal.qptl.QPTLSometime;
import logic.temporal.qptl.QPTLUnary;
import logic.temporal.qptl.QPTLUnless;
import logic.temporal.qptl.QPTLUntil;

/**
 * The fair discrete system (temporal tester) of a formula. Its states are all valuations of the
 * propositions and auxiliary variables of the formula; a transition joins two states whose pair
 * satisfies the TransitionRelation; the initial states satisfy the decomposed formula and the
 * initial values of the past operators; and each eventuality (U, <>) gives one justice set, as do
 * [] and W, so that their variables are exact when negated. Leading existential quantifiers are
 * dropped and their variables left out of the labels. Everything is done in the constructor.
 */
public class FDS {
    private SystemVariable sysVar;
    private TransitionRelation relation;
    private Set       hiddenProps = new HashSet();
    private List      variables = new ArrayList();
    private Set       states = new LinkedHashSet();
    private Set       initialStates = new LinkedHashSet();
    private Set       transitions = new LinkedHashSet();
    private Set       finalStateSet = new LinkedHashSet();
    private Map       successors = new HashMap();     // FDSState -> (FDSState -> transition)
    private Map       variableOf = new HashMap();     // index-2 variable or formula -> index-0 variable
    
    /**
     * Throws IllegalArgumentException when a quantifier is left after the leading existential
     * ones.
     */
    public FDS(QPTL qptl) {
        QPTL f = qptl;
        while (f instanceof QPTLExists) {
            hiddenProps.add(((QPTLExists)f).getQuantification());
            f = ((QPTLExists)f).getSubFormula();
        }
        if (f.hasQuantification()) {
            throw new IllegalArgumentException("Only leading existential quantifiers are supported.");
        }
        sysVar = new SystemVariable(f);
        relation = new TransitionRelation(sysVar);
        variables.addAll(sysVar.getSortedPropSet());
        variables.addAll(new TreeSet(sysVar.getAuxVarSet()));
        buildStates();
        buildInitialStates(SystemVariable.decompose(f));
        buildTransitions();
        buildFinalStateSet();
    }
    
    public Set getStates() {
        return states;
    }
    
    public Set getInitialStates() {
        return initialStates;
    }
    
    /**
     * Each transition is an FDSState[] {from, to}.
     */
    public Set getTransitions() {
        return transitions;
    }
    
    /**
     * A Set of HashSets of FDSState, one justice set for each U, <>, [] and W.
     */
    public Set getFinalStateSet() {
        return finalStateSet;
    }
    
    public Object getTransitionFromStateToState(FDSState from, FDSState to) {
        return ((Map)successors.get(from)).get(to);
    }
    
    /**
     * The visible propositions of the state as a label, for example "p ~q". The auxiliary and the
     * quantified variables are left out.
     */
    public String generateCompleteLabel(FDSState state) {
        StringBuffer sb = new StringBuffer();
        Iterator it = sysVar.getSortedPropSet().iterator();
        while (it.hasNext()) {
            Proposition p = (Proposition)it.next();
            if (hiddenProps.contains(p)) continue;
            if (sb.length() > 0) sb.append(" ");
            sb.append(state.getValue(p) ? p.getName() : "~" + p.getName());
        }
        return sb.toString();
    }
    
    /**
     * State i gives variable j the value of bit j of i.
     */
    private void buildStates() {
        int n = variables.size();
        for (int i = 0; i < (1 << n); i++) {
            Map valuation = new HashMap();
            StringBuffer label = new StringBuffer();
            for (int j = 0; j < n; j++) {
                Proposition v = (Proposition)variables.get(j);
                boolean value = ((i >> j) & 1) == 1;
                valuation.put(v, Boolean.valueOf(value));
                if (j > 0) label.append(" ");
                label.append(value ? v.getName() : "~" + v.getName());
            }
            FDSState state = new FDSState(i, valuation, label.toString());
            states.add(state);
            successors.put(state, new HashMap());
        }
    }
    
    /**
     * Past variables have no earlier state, so their value in the first state is fixed here: (-) g
     * is false, [-] g, <-> g and p S q hold when g or q does, and p B q when p or q does.
     */
    private void buildInitialStates(QPTL formula) {
        Iterator it = states.iterator();
        while (it.hasNext()) {
            FDSState s = (FDSState)it.next();
            boolean initial = evaluate(formula, s, null);
            Iterator auxIt = sysVar.getAuxVarSet().iterator();
            while (initial && auxIt.hasNext()) {
                AuxVariable v = (AuxVariable)auxIt.next();
                QPTL f = v.getSubScript();
                if (f instanceof QPTLPrevious) {
                    initial = !s.getValue(v);
                } else if (f instanceof QPTLSofar || f instanceof QPTLOnce) {
                    initial = s.getValue(v) == evaluate(SystemVariable.decompose(((QPTLUnary)f).getSubFormula()), s, null);
                } else if (f instanceof QPTLSince || f instanceof QPTLBackto) {
                    QPTLBinary g = (QPTLBinary)f;
                    boolean value = evaluate(SystemVariable.decompose(g.getRightSubFormula()), s, null)
                        || (f instanceof QPTLBackto
                            && evaluate(SystemVariable.decompose(g.getLeftSubFormula()), s, null));
                    initial = s.getValue(v) == value;
                }
            }
            if (initial) initialStates.add(s);
        }
    }
    
    /**
     * Every ordered pair is tested; with no relation every pair is a transition.
     */
    private void buildTransitions() {
        Iterator fromIt = states.iterator();
        while (fromIt.hasNext()) {
            FDSState from = (FDSState)fromIt.next();
            Iterator toIt = states.iterator();
            while (toIt.hasNext()) {
                FDSState to = (FDSState)toIt.next();
                if (relation.getRelation() == null || evaluate(relation.getRelation(), from, to)) {
                    FDSState[] transition = new FDSState[] {from, to};
                    transitions.add(transition);
                    ((Map)successors.get(from)).put(to, transition);
                }
            }
        }
    }
    
    /**
     * For p U q the states where its variable is false or q holds, and for <> g those where it is
     * false or g holds. A negated [] or W would otherwise be met by a variable that stays false
     * forever, so [] g gets the states where its variable is true or g fails, and p W q those
     * where it is true or p /\ ~q fails.
     */
    private void buildFinalStateSet() {
        Iterator auxIt = sysVar.getAuxVarSet().iterator();
        while (auxIt.hasNext()) {
            AuxVariable v = (AuxVariable)auxIt.next();
            QPTL f = v.getSubScript();
            QPTL goal;
            if (f instanceof QPTLUntil) {
                goal = ((QPTLUntil)f).getRightSubFormula();
            } else if (f instanceof QPTLSometime) {
                goal = ((QPTLSometime)f).getSubFormula();
            } else if (f instanceof QPTLAlways) {
                goal = new QPTLNegation(((QPTLAlways)f).getSubFormula());
            } else if (f instanceof QPTLUnless) {
                goal = new QPTLNegation(new QPTLAnd(((QPTLUnless)f).getLeftSubFormula(),
                                                    new QPTLNegation(((QPTLUnless)f).getRightSubFormula())));
            } else {
                continue;
            }
            boolean eventuality = f instanceof QPTLUntil || f instanceof QPTLSometime;
            goal = SystemVariable.decompose(goal);
            HashSet justice = new HashSet();
            Iterator it = states.iterator();
            while (it.hasNext()) {
                FDSState s = (FDSState)it.next();
                if (s.getValue(v) != eventuality || evaluate(goal, s, null)) justice.add(s);
            }
            finalStateSet.add(justice);
        }
    }
    
    /**
     * Evaluates a formula over the variables on the pair (now, next): index 0 variables and
     * propositions are read in now, index 1 variables are their subscripts evaluated in next, and
     * index 2 variables are the index 0 variables read in next. A temporal formula that was left
     * undecomposed is read as its own index 0 variable.
     */
    private boolean evaluate(QPTL f, FDSState now, FDSState next) {
        if (f instanceof QPTLAtomic) {
            Proposition p = ((QPTLAtomic)f).getProposition();
            if (p instanceof AuxVariable && ((AuxVariable)p).getIndex() == 1) {
                return evaluate(((AuxVariable)p).getSubScript(), next, null);
            }
            if (p instanceof AuxVariable && ((AuxVariable)p).getIndex() == 2) {
                return next.getValue(variableOf(p, ((AuxVariable)p).getSubScript()));
            }
            return now.getValue(p);
        }
        if (f instanceof QPTLNegation) {
            return !evaluate(((QPTLNegation)f).getSubFormula(), now, next);
        }
        if (f instanceof QPTLAnd || f instanceof QPTLOr
            || f instanceof QPTLImplication || f instanceof QPTLEquivalence) {
            boolean l = evaluate(((QPTLBinary)f).getLeftSubFormula(), now, next);
            boolean r = evaluate(((QPTLBinary)f).getRightSubFormula(), now, next);
            if (f instanceof QPTLAnd) return l && r;
            if (f instanceof QPTLOr) return l || r;
            if (f instanceof QPTLImplication) return !l || r;
            return l == r;
        }
        return now.getValue(variableOf(f, f));
    }
    
    /**
     * The index 0 variable of a formula, kept under key so that it is built once.
     */
    private AuxVariable variableOf(Object key, QPTL f) {
        AuxVariable v = (AuxVariable)variableOf.get(key);
        if (v == null) {
            v = new AuxVariable(f, 0);
            variableOf.put(key, v);
        }
        return v;
    }
}
