/*
 * Base for QPTL formulas with two operands. Most operations recurse into both sides and rebuild a
 * node of the same concrete class through the reflective newInstance, which needs a public (QPTL,
 * QPTL) constructor. Prenex conversion depends on the subclass: conjunction and disjunction absorb
 * quantifiers, implication and equivalence are rewritten first, and other operators are rejected.
 */
package logic.temporal.qptl;

import java.lang.reflect.Constructor;
import java.util.Collection;

import logic.Proposition;

public abstract class QPTLBinary
extends QPTL {

  /**
   * left subformula of this binary formula
   */
  protected QPTL _f;
  {
    _f = null;
  }

  /**
   * right subformula of this binary formula
   */
  protected QPTL _g;
  {
    _g = null;
  }

  /**
   * @param f left subformula
   * @param g right subformula
   */
  public QPTLBinary(QPTL f, QPTL g, String op) {
    super(op);
    _f = f;
    _g = g;
  }

  /**
   * @return a deep copy of this QPTL formula
   */
  public Object clone() {

    return newInstance( (QPTL) getLeftSubFormula().clone(),
                         (QPTL) getRightSubFormula().clone());
  }

  public int getArity() {
    return QPTL.ARITY_BINARY;
  }

  public int getFormulaType() {

    // A state formula only when both operands are; Since, Backto, Unless and Release override this
    // to return PATH_FORMULA.
    int ret = PATH_FORMULA;
    if (getLeftSubFormula().getFormulaType() == STATE_FORMULA &&
        getRightSubFormula().getFormulaType() == STATE_FORMULA) {
      ret = STATE_FORMULA;
    } //end of if

    return ret;
  }

  /**
   * @return left subformula
   */
  public QPTL getLeftSubFormula() {
    return _f;
  }

  public int getLength() {
    return getLeftSubFormula().getLength() + getRightSubFormula().getLength() + 1;
  }

  /**
   * @return formula in negation normal form
   */
  public QPTL getNegationNormalForm() {
    return newInstance(getLeftSubFormula().getNegationNormalForm(),
                       getRightSubFormula().getNegationNormalForm());
  }

  protected QPTL getPrenexNormalForm2()
  throws IllegalArgumentException {

    QPTL ret = this;
    // Both sides are converted to see whether either became a quantification; when neither did,
    // this formula itself is returned.
    QPTL l = getLeftSubFormula().getPrenexNormalForm2();
    QPTL r = getRightSubFormula().getPrenexNormalForm2();

    if (l instanceof QPTLQuantification || r instanceof QPTLQuantification) {
      if (this instanceof QPTLAnd || this instanceof QPTLOr) {
        QPTLQuantification f = null;
        QPTL g = null;
        // When both sides are quantified, the left one is pulled out here and the recursive call
        // below pulls out the right one.
        if (l instanceof QPTLQuantification) {
          f = (QPTLQuantification) l;
          g = r;
        } else if (r instanceof QPTLQuantification) {
          f = (QPTLQuantification) r;
          g = l;
        } //end of else if

        // Example: (E x: a) /\ b becomes E x: (a /\ b). The quantified body becomes the left
        // operand, and the rebuilt node is converted again.
        ret = f.newInstance(f.getQuantification(),
                            newInstance(f.getSubFormula(), g).getPrenexNormalForm2());
      } else if (this instanceof QPTLImplication) {
        // f --> g is rewritten from the unconverted operands as (~f in negation normal form) \/ g,
        // then converted again.
        ret = new QPTLOr(new QPTLNegation(getLeftSubFormula()).getNegationNormalForm(),
                         getRightSubFormula()).getPrenexNormalForm2();
      } else if (this instanceof QPTLEquivalence) {
        // f <--> g is split into (f --> g) /\ (g --> f), which is then converted through the
        // conjunction and implication cases.
        ret = new QPTLAnd(new QPTLImplication(getLeftSubFormula(),
                                              getRightSubFormula()),
                          new QPTLImplication(getRightSubFormula(),
                                              getLeftSubFormula())).getPrenexNormalForm2();

      } else {
        // Any other binary operator with a quantified operand aborts the conversion.
        throw new IllegalArgumentException(ERROR_PRENEX);
      } //end of else if


    } //end of if

    return ret;
  }

  /**
   * @return right subformula
   */
  public QPTL getRightSubFormula() {
    return _g;
  }

  public boolean hasBoundedVariable(Proposition x) {
    return (getLeftSubFormula().hasBoundedVariable(x) ||
            getRightSubFormula().hasBoundedVariable(x) ? true : false);
  }

  public boolean hasFreeVariable(Proposition x) {
    return (getLeftSubFormula().hasFreeVariable(x) ||
            getRightSubFormula().hasFreeVariable(x) ? true : false);
  }

  public boolean hasQuantification() {
    return (getLeftSubFormula().hasQuantification() || getRightSubFormula().hasQuantification() ?
            true : false);
  }

  protected boolean isPrenexNormalForm(boolean inside) {
    // Passes true, so a quantifier anywhere under this operator makes the whole check fail.
    return (getLeftSubFormula().isPrenexNormalForm(true) &&
            getRightSubFormula().isPrenexNormalForm(true) ? true : false);
  }

  /**
   * @param f new left subformula
   * @param g new right subformula
   * @return new binary formula with the same operation but different subformulas
   */
  private QPTL newInstance(QPTL f, QPTL g) {

    QPTL ret = null;
    Constructor cons;
    try {
      Class[] paramTypes = {
          QPTL.class, QPTL.class};
      cons = getClass().getConstructor(paramTypes);
      Object[] args = {
          f, g};
      ret = (QPTL) cons.newInstance(args);

    } catch (Exception e) {

      // On any reflection failure the stack trace is printed and null is returned.
      e.printStackTrace();
    } //end of try/catch
    return ret;
  }

  protected QPTL renameBoundedVariables(Collection boundedVariables) {
    // The same collection is passed to both sides, so names bound on the left are already seen
    // when the right side is renamed.
    return newInstance( getLeftSubFormula().renameBoundedVariables(
        boundedVariables),
                       getRightSubFormula().renameBoundedVariables(
        boundedVariables));
  }

  public QPTL renameFreeVariable(Proposition p, Proposition q) {
    return newInstance(getLeftSubFormula().renameFreeVariable(p, q),
                       getRightSubFormula().renameFreeVariable(p, q));
  }

  public String toString() {

    // Operands of length greater than 1 are parenthesised, so a /\ (b \/ c) prints as a/\(b\/c),
    // while atomic operands print bare.
    String lhs = (getLeftSubFormula().getLength() > 1 ?
                  new StringBuffer("(").append(getLeftSubFormula().toString()).append(
        ")").toString() :
                  getLeftSubFormula().toString());
    String rhs = (getRightSubFormula().getLength() > 1 ?
                  new StringBuffer("(").append(
        getRightSubFormula().toString()).append(")").toString() :
                  getRightSubFormula().toString());
    return new StringBuffer(String.valueOf(lhs)).append(getOperationString()).append(rhs).toString();
  }

}
