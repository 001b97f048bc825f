/*
 * Existential quantifier E over one proposition; all other behaviour comes from
 * QPTLQuantification.
 */
package logic.temporal.qptl;

import logic.Proposition;

public class QPTLExists
extends QPTLQuantification {

  public QPTLExists(Proposition q,
                    QPTL f) {
    super(q, f, "E");
  }

  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/

  public QPTL pushNegation() {
    // Dualises to A over the same variable and pushes negation into the body; QPTLForall does the
    // reverse.
    return new QPTLForall(getQuantification(), getSubFormula().pushNegation());
  }

  /********************************************************
  * End of implementations of abstract super-class
  ********************************************************/


}
