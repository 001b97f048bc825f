/*
 * Binary operator W, always a path formula, whose negation is rewritten with U.
 */
package logic.temporal.qptl;

public class QPTLUnless
extends QPTLBinary {

  public QPTLUnless(QPTL f, QPTL g) {
    super(f, g, "W");
  }


  public int getFormulaType() {
    return PATH_FORMULA;
  }

  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/
  public QPTL pushNegation() {
    // Builds (~g) U (~f /\ ~g), with each negated side pushing its negation further down through
    // pushNegation.
    return new QPTLUntil(getRightSubFormula().pushNegation(),
                         new QPTLAnd(getLeftSubFormula().pushNegation(),
                                     getRightSubFormula().pushNegation()));
  }
  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/




}
