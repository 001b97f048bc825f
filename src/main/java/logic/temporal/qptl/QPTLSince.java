package logic.temporal.qptl;

public class QPTLSince
extends QPTLBinary {

  public QPTLSince(QPTL f, QPTL g) {
    super(f, g, "S");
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
    // Builds (~g) B (~f /\ ~g), with each negated side pushing its negation further down through
    // pushNegation.
    return new QPTLBackto(getRightSubFormula().pushNegation(),
                          new QPTLAnd(getLeftSubFormula().pushNegation(),
                                      getRightSubFormula().pushNegation()));
  }
  /********************************************************
  * End of implementations of abstract super-class
  ********************************************************/




}
