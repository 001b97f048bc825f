package logic.temporal.qptl;

public class QPTLOr
extends QPTLBinary {

  public QPTLOr(QPTL f, QPTL g) {
    super(f, g, "\\/");
  }


  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/
  /**
  @return formula with pushed negation
  */
  public QPTL pushNegation() {
    // De Morgan: ~(f\/g) becomes (~f)/\(~g).
    return new QPTLAnd(getLeftSubFormula().pushNegation(),
                       getRightSubFormula().pushNegation());
  }
  /********************************************************
  * End of implementations of abstract super-class
  ********************************************************/




}
