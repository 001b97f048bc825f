package logic.temporal.qptl;

public class QPTLSometime
extends QPTLUnary {

  public QPTLSometime(QPTL f) {
    super(f, "<>");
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
  // ~<>f becomes []~f, since sometime and always are duals.
  return new QPTLAlways(getSubFormula().pushNegation());
}
/********************************************************
*  Implementations of abstract super-class
********************************************************/




}
