package logic.temporal.qptl;

public class QPTLSofar
extends QPTLUnary {

  public QPTLSofar(QPTL f) {
    super(f, "[-]");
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
    // Negated so-far "[-]" becomes once "<->" of the negated subformula.
    return new QPTLOnce(getSubFormula().pushNegation());
  }
  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/

}
