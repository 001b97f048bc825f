package logic.temporal.qptl;

public class QPTLPrevious
extends QPTLUnary {

  public QPTLPrevious(QPTL f) {
    super(f, "(-)");
  }

  public int getFormulaType() {
    return PATH_FORMULA;
  }

  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/
  /**
  @return formula with negation pushed
  */
  public QPTL pushNegation() {
    // Negated previous becomes before of the negated subformula, the reverse of QPTLBefore.
    return new QPTLBefore(getSubFormula().pushNegation());
  }
  /********************************************************
  * End of implementations of abstract super-class
  ********************************************************/


}
