package logic.temporal.qptl;

public class QPTLBefore
extends QPTLUnary {

  public QPTLBefore(QPTL f) {
    super(f, "(~)");
  }

  public int getFormulaType() {
    return PATH_FORMULA;
  }



  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/
  /**
  pushes negation to all the subformulas
  @return formula with negation pushed
  */
  public QPTL pushNegation() {
    // Negation turns before into previous with the negated subformula, the reverse of
    // QPTLPrevious.
    return new QPTLPrevious(getSubFormula().pushNegation());
  }
  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/




}
