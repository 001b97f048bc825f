package logic.temporal.qptl;

public class QPTLNegation
extends QPTLUnary {

  public QPTLNegation(QPTL f) {
    super(f, "~");
  }

  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/
  /**
  @return negation normal form of this formula
  */
  public QPTL getNegationNormalForm() {
    // The normal form comes from pushing this negation into the subformula.
    return getSubFormula().pushNegation();
  }

  /**
  pushes negation to all the subformulas
  @return formula with negation pushed
  */
  public QPTL pushNegation() {
    // Double negation cancels, so negating ~f yields f.
    return getSubFormula();
  }
  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/


}
