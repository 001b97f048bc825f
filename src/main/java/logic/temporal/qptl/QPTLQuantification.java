/*
 * Base for quantified formulas that bind one proposition _q over a body _f; concrete subclasses
 * supply the operator and its dual under negation. Every rebuilding operation goes through
 * newInstance, which reflectively calls the subclass's (Proposition, QPTL) constructor.
 * Bound-variable renaming handles the body first and records each bound name in a shared
 * collection, so an outer quantifier that reuses a name already seen gets a fresh one.
 */
package logic.temporal.qptl;

import java.lang.reflect.Constructor;
import java.util.Collection;

import logic.Proposition;

public abstract class QPTLQuantification
extends QPTL {

  protected Proposition _q;
  {
    _q=null;
  }
  protected QPTL _f;
  {
    _f=null;
  }

  public QPTLQuantification(Proposition q, QPTL f, String op) {
    super(op);
    _q = q;
    _f = f;
  }

  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/
  /**
  @return a deep copy of this QPTL formula
  */
  public Object clone() {

    return newInstance((Proposition)getQuantification().clone(),
                          (QPTL) getSubFormula().clone());
  }

  public int getArity() {
    return QPTL.ARITY_QUANTIFICATION;
  }

  public int getFormulaType() {
    return PATH_FORMULA;
  }

  public int getLength() {
    return getSubFormula().getLength() + 1;
  }

  /**
  @return negation normal form of this formula
  */
  public QPTL getNegationNormalForm() {
    return newInstance(getQuantification(),getSubFormula().getNegationNormalForm());
  }

  protected QPTL getPrenexNormalForm2()
  throws IllegalArgumentException {
    return newInstance(getQuantification(),getSubFormula().getPrenexNormalForm2());
  }

  public Proposition getQuantification() {
    return _q;
  }

  public QPTL getSubFormula() {
    return _f;
  }

  public boolean hasBoundedVariable(Proposition x) {
    return (getQuantification().equals(x) || getSubFormula().hasBoundedVariable(x)?
            true: false);
  }

  public boolean hasFreeVariable(Proposition x) {
    // Returns false when x is the bound variable itself, since its occurrences in the body are
    // then bound; otherwise the body decides.
    return (getQuantification().equals(x) || !getSubFormula().hasFreeVariable(x)?
            false: true);
  }

  public boolean hasQuantification() {
    return true;
  }

  protected boolean isPrenexNormalForm(boolean inside) {
    // Holds only at top level: a quantifier reached with inside=true fails, while a chain such as
    // E x: A y: f passes because inside stays false.
    return (!inside  && getSubFormula().isPrenexNormalForm(inside)?
            true: false);
  }

  /**
  @param p quantification
  @param f subformula
  @return new QPTLQuantification formula of the same class
  */
    protected QPTL newInstance(Proposition p, QPTL f) {

      QPTL ret = null;
      Constructor cons;
      try {
        Class[] paramTypes = {
          Proposition.class,
          QPTL.class
        };
        cons = getClass().getConstructor(paramTypes);
        Object[] args = {
          p, f
        };
        ret = (QPTL) cons.newInstance(args);

      } catch (Exception e) {

        // On any reflection failure the stack trace is printed and null is returned.
        e.printStackTrace();
      } //end of try/catch
      return ret;
    }

  protected QPTL renameBoundedVariables(Collection seen) {
    QPTL f = getSubFormula().renameBoundedVariables(seen);

    Proposition q = null;
    if (seen.contains(getQuantification())) {
      // Example: an inner E x already put x into seen, so this outer E x becomes E x0 and the free
      // x in its body are renamed. The inner E x keeps its name because renameFreeVariable stops
      // at a quantifier that rebinds x.
      q = Proposition.newInstance(getQuantification().toString());
      seen.add(q);
      f = f.renameFreeVariable(getQuantification(),q);
    } else {
      q = getQuantification();
    } //end of else

    seen.add(getQuantification());
    return newInstance(q,f);
  }

  //rename free variable
  public QPTL renameFreeVariable(Proposition p, Proposition q) {
    return (getQuantification().equals(p)? this:
            newInstance(getQuantification(),
              getSubFormula().renameFreeVariable(p,q)));
  }

  /**
  @return a non-null string presentation of this formula
  */
  public String toString() {

    String fq = (getSubFormula().getLength() > 1?
                 new StringBuffer("(").append(getSubFormula().toString()).append(")").
                 toString() :
                 getSubFormula().toString());
    return new StringBuffer(String.valueOf(getOperationString())).append(" ").append(getQuantification().
        toString()).append(":").append(fq).toString();
  }

}
