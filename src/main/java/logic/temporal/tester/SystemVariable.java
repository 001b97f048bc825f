/*
 * Collects, for one QPTL formula, the atomic propositions it mentions and one auxiliary variable
 * with index 0 for each temporal or quantified subformula. It also offers decompose, which
 * rewrites a formula so that each outermost temporal subformula becomes an atomic auxiliary
 * variable. The constructor fills the aux set, the proposition set and a sorted copy of the
 * propositions once. TransitionRelation reads the aux set and calls decompose on operands, and
 * getFormulaType is the classifier that both computeAuxVarSet and decompose branch on.
 */
package logic.temporal.tester;

import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import logic.temporal.qptl.QPTL;
import logic.temporal.qptl.QPTLAlways;
import logic.temporal.qptl.QPTLAnd;
import logic.temporal.qptl.QPTLAtomic;
import logic.temporal.qptl.QPTLBackto;
import logic.temporal.qptl.QPTLBefore;
import logic.temporal.qptl.QPTLBinary;
import logic.temporal.qptl.QPTLExists;
import logic.temporal.qptl.QPTLForall;
import logic.temporal.qptl.QPTLImplication;
import logic.temporal.qptl.QPTLNegation;
import logic.temporal.qptl.QPTLNext;
import logic.temporal.qptl.QPTLOnce;
import logic.temporal.qptl.QPTLOr;
import logic.temporal.qptl.QPTLPrevious;
import logic.temporal.qptl.QPTLRelease;
import logic.temporal.qptl.QPTLSince;
import logic.temporal.qptl.QPTLSofar;
import logic.temporal.qptl.QPTLSometime;
import logic.temporal.qptl.QPTLUnary;
import logic.temporal.qptl.QPTLUnless;
import logic.temporal.qptl.QPTLUntil;

/**
 * 1. get the variable set
 * 2. prop list
 * 
 * all formula are expressed as state formulas(propositions) 
 * */

public class SystemVariable {
    /**
     * Codes returned by getFormulaType; decompose chooses how to rebuild a node from them, and
     * TYPE_ERROR marks a node it cannot rebuild.
     */
    public final static int TYPE_STATE   = 0;
    public final static int TYPE_NEGATION = 1;
    public final static int TYPE_OR   = 2;
    public final static int TYPE_TEMPORAL = 3;
    public final static int TYPE_AND = 4;
    public final static int TYPE_IMPLICATION = 5;
    public final static int TYPE_ERROR = 6;
    private Set       auxVarSet = new HashSet();
    private Set       propSet  = new HashSet();
    /**
     * A TreeSet orders its elements, so every proposition must be comparable with every other one,
     * or the constructor fails when copying propSet.
     */
    private SortedSet sortedPropSet  = new TreeSet();
    
    public SystemVariable(QPTL qptl) {
        this.auxVarSet = computeAuxVarSet(qptl);
        this.propSet   = computePropSet(qptl);
        this.sortedPropSet = new TreeSet(propSet);
    }
    
    public SortedSet getSortedPropSet() {
        return sortedPropSet;
    }
    
   /**
    * get propositions of specified formula. 
    * */
   public Set computePropSet(QPTL qptl) {
       // Atomic nodes contribute their proposition, unary and binary nodes recurse into their
       // operands, and any other arity contributes nothing; for example (p U q) or X p yields {p,
       // q}, the duplicate p kept once.
       Set set = new HashSet();
       if ( qptl.getArity() == QPTL.ARITY_ATOMIC ) {
           QPTLAtomic f = (QPTLAtomic)qptl;
           set.add(f.getProposition());
       }
       
       if ( qptl.getArity() == QPTL.ARITY_UNARY ) {
           QPTLUnary f = (QPTLUnary)qptl;
           set.addAll( computePropSet(f.getSubFormula()) );
       }       
       
       if ( qptl.getArity() == QPTL.ARITY_BINARY ) {
           QPTLBinary f = (QPTLBinary)qptl;
           Set set1 = new HashSet();
           Set set2 = new HashSet();
           set1 = computePropSet(f.getLeftSubFormula());           
           set2 = computePropSet(f.getRightSubFormula());
           set1.addAll(set2);
           set.addAll(set1);
       }
       
       return set;
   }
    
   public Set getPropSet() {
       return propSet;
   }
    
   public Set getAuxVarSet() {
       return auxVarSet;
   }
   
   private static int getFormulaType(QPTL f) {
       // The temporal test runs first, so a temporal or quantified node is never reported as
       // TYPE_STATE, whatever its own formula type says.
       if ( (f instanceof QPTLNext) || 
               (f instanceof QPTLSometime) ||
               (f instanceof QPTLAlways)   ||
               (f instanceof QPTLUntil)  ||
               (f instanceof QPTLUnless) ||
               (f instanceof QPTLRelease)||
               (f instanceof QPTLPrevious)||
               (f instanceof QPTLBefore) ||
               (f instanceof QPTLOnce)||
               (f instanceof QPTLSofar) ||
               (f instanceof QPTLSince) ||
               (f instanceof QPTLBackto) ||
               (f instanceof QPTLForall) ||
               (f instanceof QPTLExists) ) {
           return TYPE_TEMPORAL;
       }
       
       // A node that is not temporal and marks itself as a state formula is kept whole; only other
       // nodes are split by their boolean connective below.
       if ( f.getFormulaType() == QPTL.STATE_FORMULA ) {
           return TYPE_STATE;
       }
       
       if ( f instanceof QPTLNegation) {  
           return TYPE_NEGATION;
       }
       
       if ( f instanceof QPTLOr ) {
           return TYPE_OR;
       } 
       
       if ( f instanceof QPTLAnd) {
           return TYPE_AND;
       }
       
       if ( f instanceof QPTLImplication) {
           return TYPE_IMPLICATION;
       }
       
       // Any remaining node kind ends here, and decompose then prints an error and returns that
       // node unchanged.
       return TYPE_ERROR;
   }
   
   /**
    * get the set of all auxiliary variables of specified formula
    * */
   public Set computeAuxVarSet(QPTL qptl) {
       // The arity tests do not depend on the temporal test, so a temporal node gets its own
       // variable and its operands are searched too; X F p yields variables for both X F p and F
       // p.
       Set set = new HashSet();
       if ( getFormulaType(qptl) == TYPE_TEMPORAL ) {
           set.add(new AuxVariable(qptl, 0));           
       }
       if ( qptl.getArity() == QPTL.ARITY_UNARY  ) {
           QPTLUnary f = (QPTLUnary)qptl;
           set.addAll( computeAuxVarSet(f.getSubFormula()) );
       }
       
       if ( qptl.getArity() == QPTL.ARITY_BINARY ) {
           QPTLBinary f = (QPTLBinary)qptl;
           Set set1 = new HashSet();
           Set set2 = new HashSet();
           set1.addAll( computeAuxVarSet(f.getLeftSubFormula()) );
           set2.addAll( computeAuxVarSet(f.getRightSubFormula()) );
           set1.addAll(set2);
           set.addAll(set1);
       }
       return set;
   }
   
   /**
    * replace the temporal subformulas of a QPTL formula by atomic auxiliary variables.
    * */
   public static QPTL decompose(QPTL qptl) {
       // Recursion stops at the outermost temporal node: p and X q becomes p and aux(X q, 0) when
       // p is a state formula, and X F p becomes a single atom, since the inner F p gets its own
       // variable from computeAuxVarSet.
       if ( getFormulaType(qptl) == TYPE_STATE ) {
           return qptl;
       }
       
       if ( getFormulaType(qptl) == TYPE_NEGATION ) {
           QPTLUnary f = (QPTLUnary)qptl;
           return new QPTLNegation(decompose(f.getSubFormula()));
       }
       
       if ( getFormulaType(qptl) == TYPE_OR ) {
           QPTLBinary f = (QPTLBinary)qptl;
           return new QPTLOr(decompose(f.getLeftSubFormula()), decompose(f.getRightSubFormula()));
       }
              
       if ( getFormulaType(qptl) == TYPE_TEMPORAL ) {
           return new QPTLAtomic(new AuxVariable(qptl, 0));
       }
       
       if ( getFormulaType(qptl) == TYPE_AND ) {
          QPTLBinary f = (QPTLBinary)qptl;
          return new QPTLAnd(decompose(f.getLeftSubFormula()), decompose(f.getRightSubFormula()));
       }
       
       if ( getFormulaType(qptl) == TYPE_IMPLICATION ) {
           QPTLBinary f = (QPTLBinary)qptl;
           return new QPTLImplication(decompose(f.getLeftSubFormula()), decompose(f.getRightSubFormula()));
       }
       
       // Reached only for TYPE_ERROR; the formula is printed and returned as is, so the result can
       // still contain temporal operators.
       System.out.println("There is something wrong in decomposing formula");
       System.out.println(qptl.toString());
       return qptl;
   }
}
