package logic.temporal.qptl;

public class QPTLAnd
extends QPTLBinary {

  public QPTLAnd(QPTL f, QPTL g) {
    super(f, g, "/\\");
  }


  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/
  /**
  @return formula with pushed negation
  */
  public QPTL pushNegation() {
    // De Morgan: ~(f/\g) becomes (~f)\/(~g), with the negation pushed into both sides.
    return new QPTLOr(getLeftSubFormula().pushNegation(),
                      getRightSubFormula().pushNegation());
  }
  /********************************************************
  * End of implementations of abstract super-class
  ********************************************************/




}
