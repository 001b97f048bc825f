package logic.temporal.qptl;

public class QPTLRelease
extends QPTLBinary {

  public QPTLRelease(QPTL f, QPTL g) {
    super(f, g, "R");
  }

  public int getFormulaType() {
    return PATH_FORMULA;
  }


  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/
  /**
  @return formula with pushed negation
  */
  public QPTL pushNegation() {
    // Release and until are duals: ~(f R g) becomes (~f) U (~g).
    return new QPTLUntil(getLeftSubFormula().pushNegation(),
                       getRightSubFormula().pushNegation());
  }
  /********************************************************
  * End of implementations of abstract super-class
  ********************************************************/




}
