/*
 * Leaf of a QPTL formula tree wrapping one proposition. It is a state formula of length 1, has no
 * quantifiers and is already prenex, so the structural operations either return this leaf or build
 * a new one.
 */
package logic.temporal.qptl;

import java.util.Collection;

import logic.Proposition;

public class QPTLAtomic
extends QPTL {
  /**
  atomic propositoonal variable
  */
  private Proposition _p;
  {
    _p = null;
  }

  public QPTLAtomic(Proposition p) {
    super("");
    _p = p;
  }

  /**
  @return a deep copy of this QPTL formula
  */
  public Object clone() {
    return new QPTLAtomic((Proposition) getProposition().clone());
  }

  public int getArity() {
    return QPTL.ARITY_ATOMIC;
  }

  /**
  @return state formula
  */
  public int getFormulaType() {
    return STATE_FORMULA;
  }

  public int getLength() {
    return 1;
  }

  /**
  @return negation normal form of this formula
  */
  public QPTL getNegationNormalForm() {
    // The new leaf shares the proposition object rather than cloning it.
    return new QPTLAtomic(getProposition());
  }

  protected QPTL getPrenexNormalForm2()
  throws IllegalArgumentException {
    return this;
  }

  public Proposition getProposition() {
    return _p;
  }

  public boolean hasBoundedVariable(Proposition x) {
    return false;
  }

  public boolean hasFreeVariable(Proposition x) {
    return getProposition().equals(x);
  }

  public boolean hasQuantification() {
    return false;
  }

  protected boolean isPrenexNormalForm(boolean inside) {
    return true;
  }

  public QPTL pushNegation() {
    // Negation that reaches a leaf stays as a QPTLNegation wrapper around it.
    return new QPTLNegation(this);
  }

  protected QPTL renameBoundedVariables(Collection boundedVariables) {
    return this;
  }

  public QPTL renameFreeVariable(Proposition p, Proposition q) {
    // The proposition is replaced only when its name matches p; otherwise this same leaf is
    // returned.
    return (getProposition().equals(p)? new QPTLAtomic(q): this);
  }

  /**
  @return a string representation of this formula
  */
  public String toString() {
    return getProposition().toString();
  }


}
