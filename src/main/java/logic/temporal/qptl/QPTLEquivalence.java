/*
 * Binary equivalence operator <-->. It is a state formula when both sides are, and its negation
 * becomes a conjunction of two disjunctions.
 */
package logic.temporal.qptl;

public class QPTLEquivalence
extends QPTLBinary {

  public QPTLEquivalence(QPTL f, QPTL g) {
    super(f, g, "<-->");
  }


  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/
  /**
  @return formula with pushed negation
  */
  public QPTL pushNegation() {
    // Builds (f \/ g) /\ (~f \/ ~g). Only the second disjunction pushes negation into f and g; the
    // first reuses them unchanged.
    return new QPTLAnd(new QPTLOr(getLeftSubFormula(),
                                  getRightSubFormula()),
                       new QPTLOr(getLeftSubFormula().pushNegation(),
                                  getRightSubFormula().pushNegation()));
  }
  /********************************************************
  * End of implementations of abstract super-class
  ********************************************************/




}
