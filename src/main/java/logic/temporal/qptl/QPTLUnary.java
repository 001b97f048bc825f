package logic.temporal.qptl;

import java.lang.reflect.Constructor;
import java.util.Collection;

import logic.Proposition;

/**
 * Base for one-operand operators. The type follows the subformula unless a subclass fixes it to
 * path.
 */
public abstract class QPTLUnary
extends QPTL {

  protected QPTL _f;
  {
    _f = null;
  }

  /**
  constructor
  @param op as operator
  */
  public QPTLUnary(QPTL f,String op) {
    super(op);
    _f = f;
  }

  /********************************************************
  *  Implementations of abstract super-class
  ********************************************************/
  /**
  @return a deep copy of this QPTL formula
  */
  public Object clone() {

    // Deep copy is built through the runtime class's public (QPTL) constructor.
    return newInstance((QPTL) getSubFormula().clone());
  }

  public int getArity() {
    return ARITY_UNARY;
  }

  /**
  a QPTL formula can only have types: state formula and path formula
  @return type of this formula
  */
  public int getFormulaType() {
    return getSubFormula().getFormulaType();
  }

  public int getLength() {
    // Length is the operator plus the operand, so ~a has length 2.
    return getSubFormula().getLength() + 1;
  }

  /**
  @return negation normal form of this formula
  */
  public QPTL getNegationNormalForm() {
    return newInstance(getSubFormula().getNegationNormalForm());
  }

  protected QPTL getPrenexNormalForm2()
  throws IllegalArgumentException {
    QPTL f = getSubFormula().getPrenexNormalForm2();
    QPTLQuantification g = null;

    // Only next may pass a quantifier: ()(E x:f) becomes E x:()(f). The new next is converted
    // again so further quantifiers are pulled out. Any other operator prints a message and throws.
    if (f instanceof QPTLQuantification) {
      if (!(this instanceof QPTLNext)) {
        System.out.println(new StringBuffer("QPTLUnary: Can not convert to prenex normal form ").append(toString()).toString());
        throw new IllegalArgumentException(ERROR_PRENEX);
      } //end of if

      g = (QPTLQuantification) f;
      f = g.newInstance( g.getQuantification(),
                        new QPTLNext(g.getSubFormula()).getPrenexNormalForm2());
    } else {
      // Nothing to pull out, so this formula is returned unchanged.
      f = this;
    } //end of else

    return f;
  }

  public QPTL getSubFormula() {
    return _f;
  }

  public boolean hasBoundedVariable(Proposition x) {
    return getSubFormula().hasBoundedVariable(x);
  }

  public boolean hasFreeVariable(Proposition x) {
    return getSubFormula().hasFreeVariable(x);
  }

  public boolean hasQuantification() {
    return getSubFormula().hasQuantification();
  }

  protected boolean isPrenexNormalForm(boolean inside) {
    //the input formula is surely a subformula, pass true to check
    return getSubFormula().isPrenexNormalForm(true);
  }

  /**
  generate a new object for this class

  @param f new subformula used for this new formula
  @return generated new QPTLUnary formula
  */
  private QPTL newInstance(QPTL f) {

    QPTL ret = null;
    Constructor cons;
    try {
      Class[] paramTypes = {
        QPTL.class
      };
      // Same reflection rule as in the binary case: a failure prints a trace and yields null.
      cons = getClass().getConstructor(paramTypes);
      Object[] args = {
        f
      };
      ret = (QPTL) cons.newInstance(args);

    } catch (Exception e) {

      e.printStackTrace();
    } //end of try/catch
    return ret;
  }

  protected QPTL renameBoundedVariables(Collection seen) {
    return newInstance(getSubFormula().renameBoundedVariables(seen));
  }

  public QPTL renameFreeVariable(Proposition p, Proposition q) {
    return newInstance(getSubFormula().renameFreeVariable(p,q));
  }

  /********************************************************
  *  end of implementations of abstract super-class
  ********************************************************/

  public String toString() {

    // The operator is printed directly before the operand, which is parenthesized when longer than
    // one symbol, for example ~(a/\b).
    return new StringBuffer(String.valueOf(getOperationString())).append((getSubFormula().getLength() > 1 ?
        new StringBuffer("(").append(getSubFormula().toString()).append(")").
        toString() : //end of subString
        getSubFormula().toString())).
      toString();

  }

}
