package logic.temporal.qptl;

/**
 * Always operator "[]", which is always a path formula.
 */
public class QPTLAlways
extends QPTLUnary {


  public QPTLAlways(QPTL f) {
    super(f, "[]");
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
    // Negated always becomes sometime of the negated subformula: ~[]f is <>~f.
    return new QPTLSometime(getSubFormula().pushNegation());
  }
  /********************************************************
  * End of implementations of abstract super-class
  ********************************************************/




}
