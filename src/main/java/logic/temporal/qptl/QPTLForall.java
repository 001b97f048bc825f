package logic.temporal.qptl;

import logic.Proposition;

public class QPTLForall
extends QPTLQuantification {

  public QPTLForall(Proposition q,
                    QPTL f) {
    super(q, f, "A");
  }

  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/
  /**
  @return formula with pushed negation
  */
  public QPTL pushNegation() {
    // Dual of exists: ~A x:f becomes E x:~f, with the bound variable unchanged.
    return new QPTLExists(getQuantification(), getSubFormula().pushNegation());
  }
  /********************************************************
  * End of implementations of abstract super-class
  ********************************************************/


}
