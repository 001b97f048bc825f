package logic.temporal.qptl;

public class QPTLImplication
extends QPTLBinary {

  public QPTLImplication(QPTL f, QPTL g) {
    super(f, g, "-->");
  }


  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/
  /**
  @return a formula pushed negation
  */
  public QPTL pushNegation() {
    // ~(f-->g) becomes f/\~g. The left side is kept and only the right side is negated.
    return new QPTLAnd(getLeftSubFormula(),
                       getRightSubFormula().pushNegation());
  }
  /********************************************************
  * End of implementations of abstract super-class
  ********************************************************/




}
