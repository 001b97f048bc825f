package logic.temporal.qptl;

public class QPTLOnce
extends QPTLUnary {

  public QPTLOnce(QPTL f) {
    super(f, "<->");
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
    // Negated once "<->" becomes so-far "[-]" of the negated subformula.
    return new QPTLSofar(getSubFormula().pushNegation());
  }
  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/

}
