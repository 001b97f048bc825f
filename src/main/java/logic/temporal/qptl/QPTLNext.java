/*
 * Next-step operator (), a path formula that is its own dual under negation. It is the only unary
 * operator QPTLUnary lets a quantifier be pulled out of during prenex conversion.
 */
package logic.temporal.qptl;

public class QPTLNext
extends QPTLUnary {

  public QPTLNext(QPTL f) {
    super(f, "()");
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
    return new QPTLNext(getSubFormula().pushNegation());
  }


}
