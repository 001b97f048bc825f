package logic.temporal.qptl;

import java.util.Collection;
import java.util.HashSet;

import logic.Proposition;

/**
 * Base of the formula tree. Transformations return formulas instead of changing this one, and
 * subclasses rebuild themselves by reflection through their public constructors.
 */
public abstract class QPTL
implements Cloneable {

  /**
  arity of operator and formula
  */
  public static final int ARITY_ATOMIC = 0;
  /**
   * Arity values run 0 to 3 in the order atomic, unary, binary, quantification.
   */
  public static final int ARITY_UNARY = ARITY_ATOMIC + 1;
  public static final int ARITY_BINARY = ARITY_UNARY + 1;
  public static final int ARITY_QUANTIFICATION = ARITY_BINARY + 1;

  /**
  QPTL formula type
  */
  public static final int STATE_FORMULA = 0;
  /**
   * A formula is either a state formula (0) or a path formula (1), and getFormulaType returns one
   * of these.
   */
  public static final int PATH_FORMULA = STATE_FORMULA + 1;

  protected static final String ERROR_PRENEX =
    "This QPTL formula can not be converted to prenex normal form.";

  /**
  constructor
  @param op operator
  */
  public QPTL(String op) {
    _op = op;
  }

  /**
  @return a deep copy of this QPTL formula
  */
  public abstract Object clone();

  /**
  returns string represent of current operator
  @return string of the operator
  */
  protected String getOperationString() {
    return _op;
  }

  /**
  @param x proposition
  @return true if bounded variable x occurs in this formula, false otherwise
  */
  public abstract boolean hasBoundedVariable(Proposition x);

  /**
  @param x proposition
  @return true if free variable x occurs in this formula, false otherwise
  */
  public abstract boolean hasFreeVariable(Proposition x);

  /**
  @return true if quantifications occur in this formula
  */
  public abstract boolean hasQuantification();

  /**
  pushes negation inside subformula and convert to negation normal form
  @return formula in negation normal form
  */
  public abstract QPTL pushNegation();

  /**
  gets QPTL formula with renanmed bounded variables
  @return QPTL formula with renanmed bounded variables
  */
  protected abstract QPTL renameBoundedVariables(Collection boundedVariables);

  /**
  @param p free variable in this QPTL
  @param q proposition that replaces p
  @return A QPTL subformula with free variable p replaced by q
  */
  public abstract QPTL renameFreeVariable(Proposition p, Proposition q);

  /**
  returns a string representation of this QPTL formula
  @return a string representation of formula
  */
  public abstract String toString();

  /**
  @return Length of formula: operators plus operands
  */
  public abstract int getLength();

  /**
  @return arity of operator
  */
  public abstract int getArity();

  /**
  gets QPTL formula with renanmed bounded variables

  @return QPTL formula with renanmed bounded variables
  */
  public QPTL renameBoundedVariables() {
    // Starts with an empty set of seen bound variables. The first quantifier of a name met in the
    // traversal keeps it, and later ones with that name get fresh names.
    return renameBoundedVariables(new HashSet());
  }

  /**
  @return formula in negation normal form
  */
  public abstract QPTL getNegationNormalForm();


  /**
  @return this formula with its quantifications moved to the front
  */
  protected abstract QPTL getPrenexNormalForm2()
  throws IllegalArgumentException;

  /**
  @return prenex normal form of this formula
  */
  public QPTL getPrenexNormalForm()
  throws IllegalArgumentException {
    // Order matters. Negations are pushed to the atoms first, then bound variables are made
    // distinct so that moving quantifiers outward cannot capture another variable, and only then
    // are the quantifiers moved out.
    return getNegationNormalForm().renameBoundedVariables().getPrenexNormalForm2();
  }

  /**
  @param inside true if the input formula is a subformula of other formula
  @return true if the input formula is in prenex normal form, otherwise false
  */
  protected abstract boolean isPrenexNormalForm(boolean inside);

  /**
  returns true is current formula is in prenex normal form
  @return true is current formula is in prenex normal form, otherwise false
  */
  public boolean isPrenexNormalForm() {
    // False means the formula is at the top, where a leading chain of quantifiers is allowed.
    return isPrenexNormalForm(false);
  }

  /**
  operator symbol of this formula
  */
  protected String _op = null;

  /**
  @return formula type
  */
  public abstract int getFormulaType();
}
