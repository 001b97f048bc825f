/*
 * Binary past operator B, always a path formula, whose negation is rewritten with the operator S.
 */
package logic.temporal.qptl;

public class QPTLBackto
extends QPTLBinary {

  public QPTLBackto(QPTL f, QPTL g) {
    super(f, g, "B");
  }


  public int getFormulaType() {
    return PATH_FORMULA;
  }



  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/
  /**
  @return negation pushed formula
  */
  public QPTL pushNegation() {
    // Builds (~g) S (~f /\ ~g), with each negated side pushing its negation further down through
    // pushNegation.
    return new QPTLSince(getRightSubFormula().pushNegation(),
                         new QPTLAnd(getLeftSubFormula().pushNegation(),
                                     getRightSubFormula().pushNegation()));
  }
  /********************************************************
  * End of implementations of abstract super-class
  ********************************************************/




}
