/*
 * Formula trees for linear temporal logic. They are built by the static factories or read by
 * Parser into its parseResult, and they can be compared structurally, with double negations
 * ignored. Each node caches its hash in size, computed by setSize when the node is built and again
 * when setChild changes it. Text output comes from preOrder and showFormula using
 * Parser.explainOP. Drawing is split in two: getGraphFormulaSize measures pixel widths and drawOpr
 * paints pictures for the unary temporal operators, which LTLShow lays out from left to right.
 * File2LTL and main read formulas from files through the same parser.
 */
package ltl;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.FileReader;

import mileria.Tableau;

/**
 * A formula tree node: atoms have op AP and an ap with no children, and unary nodes use only
 * left.
 */
public class LTL {
	/**
	 * Holds Parser.AP or one of the Parser.OP_ codes, and every switch and comparison in this
	 * class tests it against those constants.
	 */
	int op; //最外层的操作
	String ap  = null; // only set for atoms
	LTL left = null;   // null for atoms
	LTL right = null;
	/**
	 * Not a node count but the hash value that setSize computes and hashCode returns.
	 */
	int size = 0;
	
	/**
	 * Shared atoms named "true" and "false", built with the atom code Parser.AP like atomic().
	 */
	static LTL tt = new LTL(Parser.AP, "true", null, null);
	static LTL ff = new LTL(Parser.AP, "false", null, null);
	
	/**
	 * tmpLen is the side of each 12-pixel picture; showTmpLen is the 16 pixels of width reserved
	 * for it, leaving a 4-pixel gap before the operand.
	 */
	final static int tmpLen = 12;
    final static int showTmpLen = 16;
	
    /**
     * The hash is computed here from the children as they are at this moment, so subtrees must be
     * complete before they are passed in.
     */
    public LTL( int op, String ap, LTL left, LTL right) {
		this.op = op;
		this.ap = ap;
		this.left = left;
		this.right = right;
		this.setSize();
	}
    
	/**
	 * These overloads cast their arguments, so any non-null argument that is not an LTL (or String
	 * for ap) throws ClassCastException.
	 */
	public LTL(int op, Object left, Object right) {
		this(op, null, (LTL)left, (LTL)right);
	}
	public LTL(int op, Object ap, Object left, Object right) {
		this(op, (String)ap, (LTL)left, (LTL)right);
	}
	
	
	//用 LTL形式表示ATOM
	public static LTL atomic(String p) {
		return new LTL(Parser.AP, p, null, null);
	}
	/**
	 * Unary factories put the operand in left and leave right null; showFormula and the drawing
	 * code use right != null to tell binary nodes apart.
	 */
	public static LTL neg(LTL l) {
		return new LTL(Parser.OP_NEG, l, null);
	}
	public static LTL and(LTL l, LTL r) {
		return new LTL(Parser.OP_AND, l, r);
	}
	public static LTL or(LTL l, LTL r) {
		return new LTL(Parser.OP_OR, l, r);
	}
	public static LTL imp(LTL l, LTL r) {
		return new LTL(Parser.OP_COND, l, r);
	}
	public static LTL iff(LTL l, LTL r) {
		return new LTL(Parser.OP_BICOND, l, r);
	}
	public static LTL X(LTL l) {
		return new LTL(Parser.OP_NEXT, l, null);
	}
	public static LTL F(LTL l) {
		return new LTL(Parser.OP_EVENTUALLY, l, null);
	}
	public static LTL G(LTL l) {
		return new LTL(Parser.OP_ALWAYS, l, null);
	}
	public static LTL U(LTL l, LTL r) {
		return new LTL(Parser.OP_UNTIL, l, r);
	}
	public static LTL W(LTL l, LTL r) {
		return new LTL(Parser.OP_WAITFOR, l, r);
	}
	public static LTL R(LTL l, LTL r) {
		return new LTL(Parser.OP_RELEASE, l, r);
	}
	public static LTL Y(LTL l) {
		return new LTL(Parser.OP_PREVIOUS, l, null);
	}
	public static LTL Z(LTL l) {
		return new LTL(Parser.OP_BEFORE, l, null);
	}
	public static LTL O(LTL l) {
		return new LTL(Parser.OP_ONCE, l, null);
	}
	public static LTL H(LTL l) {
		return new LTL(Parser.OP_SOFAR, l, null);
	}
	public static LTL S(LTL l, LTL r) {
		return new LTL(Parser.OP_SINCE, l, r);
	}
	public static LTL B(LTL l, LTL r) {
		return new LTL(Parser.OP_BACKTO, l, r);
	}
	
	public String getAPString() {
	    return ap;
	}
	
	/**
	 * Gives the pixel width that advancedDrawFormula covers for this subtree: showTmpLen for each
	 * picture operator and the string width of graphExplainOP for other nodes, plus the widths of
	 * the children.
	 */
	public int getGraphFormulaSize(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        int num = 0;
        switch (op) {
        // unary temporal operators are drawn as pictures
        case Parser.OP_PREVIOUS:
        case Parser.OP_BEFORE:
        case Parser.OP_ONCE:
        case Parser.OP_SOFAR:
        case Parser.OP_EVENTUALLY:
        case Parser.OP_NEXT:
        case Parser.OP_ALWAYS:
            num = showTmpLen;
            break;
        default:
            num = fm.stringWidth(Parser.graphExplainOP(this));
        }
        if (this.left != null) {
            num = num + left.getGraphFormulaSize(g);
            if (this.right != null) {
                num = num + right.getGraphFormulaSize(g);
            }
        }
        return num;
	}
	
	public int getOP() {
	    return op;
	}
    
    public LTL getChild(boolean isLeft) {
        if (isLeft) {
            return left;
        } else {
            return right;
        }
    }
    
    /**
     * Only this node's cached hash is recomputed; any ancestor keeps the value it computed from
     * the old child.
     */
    public void setChild( LTL child, boolean isLeft) {
        if (isLeft) {
            left = child;
        } else {
            right = child;
        }
        this.setSize();
    }
	
	/**
	 * Prints each node's operator text to standard output as it is visited, so toString has that
	 * side effect too. A missing child shows as "leftchild:null". Because level is incremented
	 * before the indent loop, preOrder(1) indents the root's child lines by one three-space step,
	 * and each level deeper adds another.
	 */
	public String preOrder(int level) {
		String result = Parser.explainOP(this);
		System.out.println(result);
		String lchild = null;
		String rchild = null;
		level = level + 1;
		if (left != null) {
		    lchild = left.preOrder(level);
		}
		if (right != null) {
		    rchild = right.preOrder(level);
		}
		String offset = new String("");
		for(int i = 1; i < level; i++) {
		    offset = offset + "   ";
		}
		result = result + "\n" + offset  + "leftchild:" + lchild + "\n"
		    + offset + "rightchild:" + rchild;
		return result;
	}

    public String toString() {
		String result = preOrder(1);
		return result;
	}
	
	/**
	 * Binary nodes come out infix and unary nodes prefix, with no parentheses added;
	 * basicDrawFormula measures this same string to place operators.
	 */
	public String showFormula() {
		String str = null;
		if (right != null) {
			str = left.showFormula();
			str = str + Parser.explainOP(this);
			str = str + right.showFormula();
		} else {
		        str = Parser.explainOP(this);
		    if (left != null) {
				str = str + left.showFormula();
	  		}
		}
		return str;
	}
	
	private void previous(Graphics g, int x, int y) {
	    // Puts the top at y - 11, so the 12-pixel picture stands on the text baseline y like a
	    // character does. This circle gets a horizontal bar from x+3 to x+9 at mid-height.
	    int newy = y - tmpLen + 1;
	    g.drawOval(x, newy, tmpLen, tmpLen);
	    int cenx = x + 3;
	    newy = newy + tmpLen/2;
	    g.drawLine(cenx, newy, cenx + tmpLen - tmpLen/2, newy );
	}
	private void before(Graphics g, int x, int y) {
	    // Circle with a "~" drawn just inside its left edge.
	    int newy = y - tmpLen + 1;
	    g.drawOval(x, newy, tmpLen, tmpLen);
	    x = x + 3;
	    int cenx = x + tmpLen/2;
	    newy = newy + tmpLen/2 - 1;
	    g.drawString("~", x - 1, y);
	}

	private void next(Graphics g, int x, int y) {
	    // A plain circle, the picture for next.
	    int newy = y - tmpLen + 1;
	    g.drawOval(x, newy, tmpLen, tmpLen);
	}
	private void once(Graphics g, int x, int y) {
	    // Circle with a diamond inscribed and a horizontal bar across its middle.
	    int newy = y - tmpLen + 1;
	    int cenx = x + 3;
	    int ceny = newy + tmpLen/2 - 1;
	    g.drawOval(x, newy, tmpLen, tmpLen);
	    g.drawLine(x, ceny, x + tmpLen/2, newy + 1);
	    g.drawLine(x, ceny, x + tmpLen/2, newy + tmpLen - 1);
	    g.drawLine(x + tmpLen, ceny, x + tmpLen/2, newy + 1);
	    g.drawLine(x + tmpLen, ceny, x + tmpLen/2, newy + tmpLen - 1);
	    g.drawLine(cenx, ceny, cenx + tmpLen - tmpLen/2, ceny );
	}
	private void eventually(Graphics g, int x, int y) {
	    // Diamond alone: four lines from the side points at x and x+12 to the top and bottom
	    // points at x+6.
	    int newy = y - tmpLen + 1;
	    int cenx = x + 3;
	    int ceny = newy + tmpLen/2 - 1;
	    g.drawLine(x, ceny, x + tmpLen/2, newy + 1);
	    g.drawLine(x, ceny, x + tmpLen/2, newy + tmpLen - 1);
	    g.drawLine(x + tmpLen, ceny, x + tmpLen/2, newy + 1);
	    g.drawLine(x + tmpLen, ceny, x + tmpLen/2, newy + tmpLen - 1);
	}
	
	private void sofar(Graphics g, int x, int y) {
	    // Square with a horizontal bar at mid-height.
	    int newy = y - tmpLen + 1;
	    g.drawLine(x, newy, x + tmpLen, newy);
	    g.drawLine(x, newy, x, newy + tmpLen);
	    g.drawLine(x + tmpLen, newy + tmpLen, x, newy + tmpLen);
	    g.drawLine(x + tmpLen, newy + tmpLen, x + tmpLen, newy);
	    int cenx = x + 3;
	    int ceny = newy + tmpLen/2;
	    g.drawLine(cenx, ceny, cenx + tmpLen - tmpLen/2, ceny );
	}
	private void always(Graphics g, int x, int y) {
	    // A plain square, the picture for always.
	    int newy = y - tmpLen + 1;
	    g.drawLine(x, newy, x + tmpLen, newy);
	    g.drawLine(x, newy, x, newy + tmpLen);
	    g.drawLine(x + tmpLen, newy + tmpLen, x, newy + tmpLen);
	    g.drawLine(x + tmpLen, newy + tmpLen, x + tmpLen, newy);
	}

        /**
         * Only the unary temporal operators have pictures, the same set getGraphFormulaSize counts as
         * 16 wide; others draw nothing.
         */
        public void drawOpr(Graphics g, int x, int y) {
	    // Any other op only prints a message to standard output, so callers check for a picture
	    // operator first.
	    switch(op) {	 
	    case Parser.OP_NEXT:
		this.next(g, x, y);
		break;
	    case Parser.OP_EVENTUALLY:
		this.eventually(g, x, y);
		break;
	    case Parser.OP_ALWAYS:
		this.always(g, x, y);
		break;
	    case Parser.OP_PREVIOUS:
		this.previous(g, x, y);
		break;
	    case Parser.OP_BEFORE:
		this.before(g, x, y);
		break;
	    case Parser.OP_ONCE:
		this.once(g, x, y);
 		break;
	    case Parser.OP_SOFAR:
		this.sofar(g, x, y);
	        break;
	    default:
		System.out.println("this operation has no picture");
            }
    	}

	private void drawCircle(Graphics g,int x,int y) {
	}
	
	/**
	 * The file paths are relative to the working directory. The equality of the two parsed
	 * formulas is printed before Tableau runs, and any exception, a missing file included, is
	 * printed without stopping the program.
	 */
	public static void main(String args[]) {
		try {
		    Parser yyparser = new Parser(new FileReader("./src/ltl/ltl.txt"));
            yyparser.yyparse();
			LTL ltl1 = yyparser.parseResult;
            yyparser = new Parser(new FileReader("./src/ltl/ltl2.txt"));
            yyparser.yyparse();
            LTL ltl2 = yyparser.parseResult;
            System.out.println(ltl2.equals(ltl1));
				   
            new Tableau(ltl2).test();
            new LTLInput();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives null when the file cannot be opened or parsing throws; otherwise it gives whatever the
	 * parser left in parseResult. The reader is closed in both cases.
	 */
	public static LTL File2LTL(String filename) {
	    LTL ltl1 = null;
	    try (FileReader reader = new FileReader(filename)) {
		Parser yyparser = new Parser(reader);
		yyparser.yyparse();
		ltl1 = yyparser.parseResult;
	    } catch (Exception e) {
		System.out.println(e);
	    }
	    return ltl1;
 	}
	
	// structural equality, with double negation removed
	public boolean equals(LTL formula) {
		// Strips a double negation on either side before comparing, so ¬¬p against p recurses as
		// p.equals(p) and is true.
		int oprType = this.getOP();
		if (oprType == Parser.OP_NEG) {
		    if(left.getOP() == Parser.OP_NEG) {
			return left.left.equals(formula);
		    }
		}
		int oprFormula = formula.getOP();
		if (oprFormula == Parser.OP_NEG) {
		    if(formula.left.getOP() == Parser.OP_NEG) {
			return formula.left.left.equals(this);
		    }
		}
		if (oprType != oprFormula) {
			return false;
		} else { //oprType = oprFormula
			if (oprType == Parser.AP ) {
				return  ap.equals(formula.ap);
			}
			else {
				// Parser.numOfOperand decides whether right is compared; the non-short-circuit &
				// evaluates both sides even after the left one fails.
				if( Parser.numOfOperand(this) == 1) {
					return this.left.equals(formula.left);
				}
				else {
					return  this.left.equals(formula.left) & this.right.equals(formula.right);
				}
			}
		}
	}
	
	
    /**
     * Any argument that is not an LTL, null included, is unequal.
     */
    public boolean equals(Object formula) {
		return formula instanceof LTL && this.equals( (LTL)formula);
    }
	
	/**
	 * Built only from this op and the direct children's ops and atom names, so children must be
	 * set before this runs. A double negation, here or as a child, counts as the formula it
	 * negates, as in equals. Java uses only the low 5 bits of an int shift count. Example: atom "p"
	 * gives 277 - 200 = 77, shifted by 1 + 112 - 90 = 23, which is 645922816.
	 */
	protected void setSize(){
	    // problem, didn't consider associativity,commutativity
	    if (op == Parser.OP_NEG && left != null && left.op == Parser.OP_NEG) {
		size = left.left.size;
		return;
	    }
	    // These locals shadow the fields, so the stripping below changes only what the hash reads
	    // and not the tree itself.
	    LTL left = this.left, right = this.right;
	    // Each loop removes any number of negation pairs, for example ¬¬¬¬q becomes q, so the hash
	    // agrees with equals on double negations.
	    while (left != null && left.op == Parser.OP_NEG && left.left.op == Parser.OP_NEG)
		left = left.left.left;
	    while (right != null && right.op == Parser.OP_NEG && right.left.op == Parser.OP_NEG)
		right = right.left.left;
	    size = op - 200;
	    if ( left != null) {
		size <<= 4 + left.op - op;
		// For an atom child, its name's hashCode enters the hash only through the shift count.
		if (left.op == Parser.AP) {
		    size <<= 1 + left.ap.hashCode() - 90;
		}
		if (right != null) {
		    size <<= 4 + right.op - left.op;
		    if (right.op == Parser.AP) {
			size <<= 1 + right.ap.hashCode() - 90;
		    }
		}
	    }
		else { // the op is atom
			size <<= 1 + ap.hashCode() - 90;
		}
	}
	
    /**
     * Returns the cached value, which is stale if left or right was assigned directly instead of
     * through setChild.
     */
    public int hashCode() {
		return size;
    }
	
	public LTL negNormalForm() {
	    LTL normalF = null;
	    // need to be complete.
	    return normalF;
	}
	
}
