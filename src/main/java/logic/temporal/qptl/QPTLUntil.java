package logic.temporal.qptl;

public class QPTLUntil
extends QPTLBinary {

  public QPTLUntil(QPTL f, QPTL g) {
    super(f, g, "U");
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
    // Until and release are duals: ~(f U g) becomes (~f) R (~g).
    return new QPTLRelease(getLeftSubFormula().pushNegation(),
                           getRightSubFormula().pushNegation());
  }
  /********************************************************
  * End of implementations of abstract super-class
  ********************************************************/




}
