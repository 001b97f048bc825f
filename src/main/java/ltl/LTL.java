package ltl;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.FileReader;

import mileria.Tableau;

/**
 * A formula tree node: atoms have op 277 and an ap with no children, and unary nodes use only
 * left.
 */
public class LTL {
	int op; //最外层的操作
	String ap  = null; // only set for atoms
	LTL left = null;   // null for atoms
	LTL right = null;
	int size = 0;
	
	/**
	 * Shared atoms named "true" and "false", built with the atom code 277 like atomic().
	 */
	static LTL tt = new LTL(277, "true", null, null);
	static LTL ff = new LTL(277, "false", null, null);
	
	final static int tmpLen = 12;
    final static int showTmpLen = 16;
	
    public LTL( int op, String ap, LTL left, LTL right) {
		this.op = op;
		this.ap = ap;
		this.left = left;
		this.right = right;
		this.setSize();
	}
    
	/**
	 * Untyped arguments must be LTL (and String for ap), or the cast throws ClassCastException.
	 */
	public LTL(int op, Object left, Object right) {
		this(op, null, (LTL)left, (LTL)right);
	}
	public LTL(int op, Object ap, Object left, Object right) {
		this(op, (String)ap, (LTL)left, (LTL)right);
	}
	
	
	//用 LTL形式表示ATOM
	public static LTL atomic(String p) {
		return new LTL(277, p, null, null);
	}
	public static LTL neg(LTL l) {
		return new LTL(257, l, null);
	}
	public static LTL and(LTL l, LTL r) {
		return new LTL(258, l, r);
	}
	public static LTL or(LTL l, LTL r) {
		return new LTL(259, l, r);
	}
	public static LTL imp(LTL l, LTL r) {
		return new LTL(260, l, r);
	}
	public static LTL iff(LTL l, LTL r) {
		return new LTL(261, l, r);
	}
	public static LTL X(LTL l) {
		return new LTL(262, l, null);
	}
	public static LTL F(LTL l) {
		return new LTL(263, l, null);
	}
	public static LTL G(LTL l) {
		return new LTL(264, l, null);
	}
	public static LTL U(LTL l, LTL r) {
		return new LTL(265, l, r);
	}
	public static LTL W(LTL l, LTL r) {
		return new LTL(267, l, r);
	}
	public static LTL R(LTL l, LTL r) {
		return new LTL(266, l, r);
	}
	public static LTL Y(LTL l) {
		return new LTL(268, l, null);
	}
	public static LTL Z(LTL l) {
		return new LTL(269, l, null);
	}
	public static LTL O(LTL l) {
		return new LTL(270, l, null);
	}
	public static LTL H(LTL l) {
		return new LTL(271, l, null);
	}
	public static LTL S(LTL l, LTL r) {
		return new LTL(272, l, r);
	}
	public static LTL B(LTL l, LTL r) {
		return new LTL(273, l, r);
	}
	
	public String getAPString() {
	    return ap;
	}
	
	/**
	 * Width in pixels of the graphical rendering; pictured operators count 16, matching
	 * LTL.showTmpLen used by LTLShow.advancedDrawFormula.
	 */
	public int getGraphFormulaSize(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        int num = 0;
        switch (op) {
        // unary temporal operators are drawn as pictures
        case 268:
        case 269:
        case 270:
        case 271:
        case 263:
        case 262:
        case 264:
            num = 16;
            break;
        default:
            num = fm.stringWidth(Parser.graphExplainOP(this));
        }
        // A right child is only reached through a node that also has a left one.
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
    
    public LTL getLeftChild(boolean isLeft) {
        if (isLeft) {
            return left;
        } else {
            return right;
        }
    }
    
    /**
     * Recomputes size only for this node; ancestors keep the size they computed from the old
     * child.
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
	 * Prints every node's operator as it is visited; a missing child shows as "null", indented
	 * three spaces per level below the first.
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
	 * Binary nodes are written infix and unary nodes and atoms prefix; no brackets are added here.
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
	
	/**
	 * All pictures take y as the text baseline: the 12-pixel glyph starts at y - 11, so y = 90
	 * gives a top row of 79.
	 */
	private void previous(Graphics g, int x, int y) {
	    int newy = y - tmpLen + 1;
	    g.drawOval(x, newy, tmpLen, tmpLen);
	    int cenx = x + 3;
	    newy = newy + tmpLen/2;
	    g.drawLine(cenx, newy, cenx + tmpLen - tmpLen/2, newy );
	}
	private void before(Graphics g, int x, int y) {
	    int newy = y - tmpLen + 1;
	    g.drawOval(x, newy, tmpLen, tmpLen);
	    x = x + 3;
	    int cenx = x + tmpLen/2;
	    newy = newy + tmpLen/2 - 1;
	    g.drawString("~", x - 1, y);
	}

	private void next(Graphics g, int x, int y) {
	    int newy = y - tmpLen + 1;
	    g.drawOval(x, newy, tmpLen, tmpLen);
	}
	private void once(Graphics g, int x, int y) {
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
	    int newy = y - tmpLen + 1;
	    int cenx = x + 3;
	    int ceny = newy + tmpLen/2 - 1;
	    g.drawLine(x, ceny, x + tmpLen/2, newy + 1);
	    g.drawLine(x, ceny, x + tmpLen/2, newy + tmpLen - 1);
	    g.drawLine(x + tmpLen, ceny, x + tmpLen/2, newy + 1);
	    g.drawLine(x + tmpLen, ceny, x + tmpLen/2, newy + tmpLen - 1);
	}
	
	private void sofar(Graphics g, int x, int y) {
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
	    int newy = y - tmpLen + 1;
	    g.drawLine(x, newy, x + tmpLen, newy);
	    g.drawLine(x, newy, x, newy + tmpLen);
	    g.drawLine(x + tmpLen, newy + tmpLen, x, newy + tmpLen);
	    g.drawLine(x + tmpLen, newy + tmpLen, x + tmpLen, newy);
	}

        /**
         * Only codes 262-264 and 268-271 have pictures, the same set getGraphFormulaSize counts as
         * 16 wide; others draw nothing.
         */
        public void drawOpr(Graphics g, int x, int y) {
	    switch(op) {	 
	    case 262:
		this.next(g, x, y);
		break;
	    case 263:
		this.eventually(g, x, y);
		break;
	    case 264:
		this.always(g, x, y);
		break;
	    case 268:
		this.previous(g, x, y);
		break;
	    case 269:
		this.before(g, x, y);
		break;
	    case 270:
		this.once(g, x, y);
 		break;
	    case 271:
		this.sofar(g, x, y);
	        break;
	    default:
		System.out.println("this operation has no picture");
            }
    	}

	private void drawCircle(Graphics g,int x,int y) {
	}
	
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
	 * Returns null when the file can't be read or parsed; the exception is only printed.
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
		int oprType = this.getOP();
		if (oprType == 257) {
		    if(left.getOP() == 257) {
			return left.left.equals(formula);
		    }
		}
		int oprFormula = formula.getOP();
		if (oprFormula == 257) {
		    if(formula.left.getOP() == 257) {
			return formula.left.left.equals(this);
		    }
		}
		if (oprType != oprFormula) {
			return false;
		} else { //oprType = oprFormula
			if (oprType == 277 ) {
				return  ap.equals(formula.ap);
			}
			else {
				if( Parser.numOfOperand(this) == 1) {
					return this.left.equals(formula.left);
				}
				else {
					// Non-short-circuit &, so both subtrees are always compared.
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
	    if (op == 257 && left != null && left.op == 257) {
		size = left.left.size;
		return;
	    }
	    LTL left = this.left, right = this.right;
	    while (left != null && left.op == 257 && left.left.op == 257)
		left = left.left.left;
	    while (right != null && right.op == 257 && right.left.op == 257)
		right = right.left.left;
	    size = op - 200;
	    if ( left != null) {
		size <<= 4 + left.op - op;
		if (left.op == 277) {
		    size <<= 1 + left.ap.hashCode() - 90;
		}
		if (right != null) {
		    size <<= 4 + right.op - left.op;
		    if (right.op == 277) {
			size <<= 1 + right.ap.hashCode() - 90;
		    }
		}
	    }
		else { // the op is atom
			size <<= 1 + ap.hashCode() - 90;
		}
	}
	
    public int hashCode() {
		return size;
    }
	
	public LTL negNormalForm() {
	    LTL normalF = null;
	    // need to be complete.
	    return normalF;
	}
	
}
