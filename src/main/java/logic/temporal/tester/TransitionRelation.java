/*
 * Builds the tester's transition relation as one QPTL formula, a conjunction with one equivalence
 * for each auxiliary variable whose subformula uses a supported temporal operator. It takes the
 * aux set from a SystemVariable and rewrites each operand with SystemVariable.decompose, so nested
 * temporal parts appear only as auxiliary atoms. It then ties each variable to atoms built from
 * AuxVariable with index 0, 1 or 2. The finished formula is read through getRelation or toString,
 * and both give null when no equation was produced.
 */
package logic.temporal.tester;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import logic.temporal.qptl.QPTL;
import logic.temporal.qptl.QPTLAlways;
import logic.temporal.qptl.QPTLAnd;
import logic.temporal.qptl.QPTLAtomic;
import logic.temporal.qptl.QPTLBackto;
import logic.temporal.qptl.QPTLEquivalence;
import logic.temporal.qptl.QPTLNext;
import logic.temporal.qptl.QPTLOnce;
import logic.temporal.qptl.QPTLOr;
import logic.temporal.qptl.QPTLPrevious;
import logic.temporal.qptl.QPTLSince;
import logic.temporal.qptl.QPTLSofar;
import logic.temporal.qptl.QPTLSometime;
import logic.temporal.qptl.QPTLUnless;
import logic.temporal.qptl.QPTLUntil;

public class TransitionRelation {
    /**
     * Stays null until the first supported variable is processed; it has package access, so code
     * in this package can read it without the getter.
     */
    QPTL        relation;   // a QPTL formula containing only propositions.
    
    /**
     * The whole relation is computed here from the aux set that sysVar already holds; later
     * changes to sysVar are not reflected.
     */
    public TransitionRelation(SystemVariable sysVar) {                
        initialize(sysVar);
    }
    
    private void initialize(SystemVariable sysVar) {       
        Set auxSet = new HashSet();
        
        // The assigned set is the one SystemVariable keeps in its field; this loop only reads it.
        auxSet = sysVar.getAuxVarSet();
        // The iteration order is that of the underlying Set, so the order in which equations are
        // nested is not fixed by this code; only the set of conjuncts is.
        Iterator iterator = auxSet.iterator();
        while (iterator.hasNext()) {
            AuxVariable auxVar = (AuxVariable)iterator.next();            
            // Next case: aux(X g, 0) is equivalent to aux(decompose(g), 1); for X p this yields
            // aux(X p, 0) iff aux(p, 1) when p is a state formula.
            if ( auxVar.getSubScript() instanceof QPTLNext ) {                 
                QPTLNext f = (QPTLNext)auxVar.getSubScript();
                // Every case follows this pattern: the first equation becomes the relation itself,
                // and each later one is ANDed on the left, so equations e1, e2, e3 taken in that
                // order give e3 and (e2 and e1).
                if (relation != null ) {
                    relation = new
                      QPTLAnd( new QPTLEquivalence( 
                                   new QPTLAtomic(auxVar), 
                                   new QPTLAtomic(
                                           new AuxVariable(
                                                   SystemVariable.decompose(f.getSubFormula()),    
                                                           1)) ), relation);
                } else {                    
                relation = new QPTLEquivalence( 
                               new QPTLAtomic(auxVar), 
                               new QPTLAtomic(
                                       new AuxVariable(
                                               SystemVariable.decompose(f.getSubFormula()),    
                                                       1)) );
                }
            } else if (auxVar.getSubScript() instanceof QPTLUntil) {
                // Until case: aux(f U g, 0) iff decompose(g) or (decompose(f) and aux(f U g, 2));
                // for p U q with state formulas p and q this reads aux(p U q, 0) iff q or (p and
                // aux(p U q, 2)).
                QPTLUntil f = (QPTLUntil)auxVar.getSubScript();
                if (relation != null ) {
                    relation = new QPTLAnd(
                                   new QPTLEquivalence(
                                           new QPTLAtomic(auxVar),
                                           new QPTLOr(
                                                   SystemVariable.decompose(f.getRightSubFormula()),
                                                   new QPTLAnd(SystemVariable.decompose(f.getLeftSubFormula()), 
                                                           new QPTLAtomic(new AuxVariable(auxVar.getSubScript(),2)))) ),
                                                           relation);
                } else {                    
                    // Each else branch repeats its case's equation without the conjunction, for
                    // the case where this is the first equation.
                    relation = new QPTLEquivalence(
                                           new QPTLAtomic(auxVar),
                                           new QPTLOr(
                                                   SystemVariable.decompose(f.getRightSubFormula()),
                                                   new QPTLAnd(SystemVariable.decompose(f.getLeftSubFormula()), 
                                                           new QPTLAtomic(new AuxVariable(auxVar.getSubScript(),2)))) );
                }
            }else if (auxVar.getSubScript() instanceof QPTLAlways)  {
                // Always case: aux(G g, 0) iff decompose(g) and aux(G g, 2); f is the same
                // subformula object as auxVar.getSubScript(), so both branches name the same
                // index-2 variable.
                QPTLAlways f = (QPTLAlways)auxVar.getSubScript();
                if (relation != null ) {
                    relation = new QPTLAnd(new QPTLEquivalence(new QPTLAtomic(auxVar),
                                                  new QPTLAnd(SystemVariable.decompose(f.getSubFormula()),    
                                                          new QPTLAtomic(new AuxVariable(auxVar.getSubScript(),2)))), relation);
                } else {                    
                    relation = new QPTLEquivalence(new QPTLAtomic(auxVar),
                                                  new QPTLAnd(SystemVariable.decompose(f.getSubFormula()),
                                                      new QPTLAtomic(new AuxVariable(f,2)) ));                    
                }                
            
            } else if ( auxVar.getSubScript() instanceof QPTLSometime) {
                // Sometime case: aux(F g, 0) iff decompose(g) or aux(F g, 2), the disjunctive
                // counterpart of the Always case.
                QPTLSometime f = (QPTLSometime)auxVar.getSubScript();
                if (relation != null ) {
                    relation = new QPTLAnd(new QPTLEquivalence(new QPTLAtomic(auxVar),
                                                  new QPTLOr(SystemVariable.decompose(f.getSubFormula()),
                                                          new QPTLAtomic(new AuxVariable(f,2)))), relation);
                } else {                    
                    relation = new QPTLEquivalence(new QPTLAtomic(auxVar),
                                                  new QPTLOr(SystemVariable.decompose(f.getSubFormula()),
                                                          new QPTLAtomic(new AuxVariable(f,2)) ));                    
                }                
            } else if ( auxVar.getSubScript() instanceof QPTLUnless) {
                // Unless case: the equation has the same shape as the Until case, with the right
                // operand as the first disjunct and the left operand ANDed with the index-2
                // variable.
                QPTLUnless f = (QPTLUnless)auxVar.getSubScript();
                if (relation != null ) {
                    relation = new QPTLAnd(new QPTLEquivalence(new QPTLAtomic(auxVar),
                                                  new QPTLOr(SystemVariable.decompose(f.getRightSubFormula()),
                                                          new QPTLAnd(SystemVariable.decompose(f.getLeftSubFormula()),
                                                                  new QPTLAtomic(new AuxVariable(f,2))))), relation);
                } else {                    
                    relation = new QPTLEquivalence(new QPTLAtomic(auxVar),
                                                  new QPTLOr(SystemVariable.decompose(f.getRightSubFormula()),
                                                          new QPTLAnd(SystemVariable.decompose(f.getLeftSubFormula()),
                                                                  new QPTLAtomic(new AuxVariable(f,2)))));                    
                }                
            } else if (auxVar.getSubScript() instanceof QPTLPrevious) {
                // Previous case: here the index-2 variable is on the left and is equivalent to
                // decompose(g) directly, with no index-1 wrapper; the index-0 variable does not
                // appear in this equation.
                QPTLPrevious f = (QPTLPrevious)auxVar.getSubScript();
                if (relation != null) {
                    relation = new QPTLAnd(
                            new QPTLEquivalence(new QPTLAtomic(new AuxVariable(f, 2)),
                                              SystemVariable.decompose(f.getSubFormula())),relation);
                } else {
                    relation = new QPTLEquivalence(new QPTLAtomic(new AuxVariable(f, 2)),
                                SystemVariable.decompose(f.getSubFormula()));
                }
            } else if (auxVar.getSubScript() instanceof QPTLSofar) {                
                // Sofar case: aux(H g, 2) iff aux(decompose(g), 1) and auxVar, where auxVar is the
                // index-0 variable of the same node.
                QPTLSofar f = (QPTLSofar)auxVar.getSubScript();
                if (relation != null) {
                    relation = new QPTLAnd(new QPTLEquivalence(new QPTLAtomic(new AuxVariable(f, 2)),
                                                new QPTLAnd(new QPTLAtomic(new AuxVariable(
                                                        SystemVariable.decompose(f.getSubFormula()), 1)),
                              new QPTLAtomic(auxVar))), relation);
                } else {
                    relation = new QPTLEquivalence(new QPTLAtomic(new AuxVariable(f, 2)),
                              new QPTLAnd(new QPTLAtomic(new AuxVariable(
                                      SystemVariable.decompose(f.getSubFormula()), 1)),
                              new QPTLAtomic(auxVar)));
                }
            } else if (auxVar.getSubScript() instanceof QPTLOnce) {
                
                // Once case: aux(O g, 2) iff aux(decompose(g), 1) or aux(O g, 0); the index-0
                // variable is built anew from f instead of reusing auxVar.
                QPTLOnce f = (QPTLOnce)auxVar.getSubScript();
                if (relation != null) {
                    relation = new QPTLAnd(
                            new QPTLEquivalence(new QPTLAtomic(new AuxVariable(f, 2)),
                                      new QPTLOr(( new QPTLAtomic(
                                              new AuxVariable(SystemVariable.decompose(f.getSubFormula()), 1))), 
                                                 new QPTLAtomic(new AuxVariable(f, 0))) ),relation);
                    
                } else {
                    relation = new QPTLEquivalence(new QPTLAtomic(new AuxVariable(f, 2)),
                              new QPTLOr(( new QPTLAtomic(new AuxVariable(SystemVariable.decompose(f.getSubFormula()), 1))), 
                                                 new QPTLAtomic(new AuxVariable(f, 0))) );            
                }         
            
            } else if (auxVar.getSubScript() instanceof QPTLSince) {
                // operator since(f,g): pre_prop = g or (f and pre_prop)
                QPTLSince f = (QPTLSince)auxVar.getSubScript();
                // Here g is the right subformula and f the left; both are wrapped as index-1
                // variables and the recursive term is the index-0 variable, so p S q gives aux(p S
                // q, 2) iff aux(q, 1) or (aux(p, 1) and aux(p S q, 0)).
                if (relation != null) {
                    relation = new QPTLAnd(new QPTLEquivalence(new QPTLAtomic(new AuxVariable(f, 2)),
                          new QPTLOr(new QPTLAtomic(new AuxVariable(SystemVariable.decompose(f.getRightSubFormula()), 1)),
                             new QPTLAnd(new QPTLAtomic(new AuxVariable(SystemVariable.decompose(f.getLeftSubFormula()), 1)),
                                             new QPTLAtomic(new AuxVariable(f, 0))))),relation);
                } else {
                    relation = new QPTLEquivalence(new QPTLAtomic(new AuxVariable(f, 2)),
                          new QPTLOr(new QPTLAtomic(new AuxVariable(SystemVariable.decompose(f.getRightSubFormula()), 1)),
                             new QPTLAnd(new QPTLAtomic(new AuxVariable(SystemVariable.decompose(f.getLeftSubFormula()), 1)),
                                             new QPTLAtomic(new AuxVariable(f, 0)))));
                }
            } else if (auxVar.getSubScript() instanceof QPTLBackto) {
                // operator backto(f,g): pre_prop = g or (f and pre_prop)
                QPTLBackto f = (QPTLBackto)auxVar.getSubScript();
                // Backto case: the equation built here is identical to the Since case, so the
                // relation does not tell the two operators apart.
                if (relation != null ) {
                    relation = new QPTLAnd(new QPTLEquivalence(new QPTLAtomic(new AuxVariable(f, 2)),
                        new QPTLOr(new QPTLAtomic(new AuxVariable(SystemVariable.decompose(f.getRightSubFormula()), 1)),
                             new QPTLAnd(new QPTLAtomic(new AuxVariable(SystemVariable.decompose(f.getLeftSubFormula()), 1)),
                                               new QPTLAtomic(new AuxVariable(f, 0))))), relation);            
                } else {
                relation = new QPTLEquivalence(new QPTLAtomic(new AuxVariable(f, 2)),
                      new QPTLOr(new QPTLAtomic(new AuxVariable(SystemVariable.decompose(f.getRightSubFormula()), 1)),
                         new QPTLAnd(new QPTLAtomic(new AuxVariable(SystemVariable.decompose(f.getLeftSubFormula()), 1)),
                                 new QPTLAtomic(new AuxVariable(f, 0)))));
                }
            }
        
            //TransitionRelation is the conjunction of set of equations
            else {
                // getFormulaType also counts Release, Before, Forall and Exists nodes as temporal,
                // but no case above names them; a variable matching no case only prints this
                // message and adds no conjunct.
                System.out.println("Unsupported Temporal Operator");
            }
            
        }
    }
    
    public String toString() {
        // Returns null itself, not the string "null", when no supported variable was found.
        if ( relation == null ) return null;
        return relation.toString();
    }
    
    /**
     * Null when the aux set produced no equation, for example for a formula with no temporal
     * subformula.
     */
    public QPTL getRelation() {
        return relation;
    }
}
