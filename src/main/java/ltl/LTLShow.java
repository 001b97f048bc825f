/*
 * Parses a formula from a Reader with Parser and can show it in a shared window, where the panel
 * draws it twice: first as plain text from explainOP, then with pictures for the unary temporal
 * operators. createLTLShow gives the parse result in either case, and createAndShowGUI puts a new
 * panel into one static frame that is reused across calls. The OK button only hides that frame.
 */
package ltl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileReader;
import java.io.Reader;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class LTLShow extends JPanel implements ActionListener {
    Image img;
    //ltl_2 is a object of LTL ,It represent a LTL formula
    LTL ltl_2 = null;
    int charOff = 10;
    /**
     * Shared by every panel; each constructor also stores its frame here, so the most recent one
     * is the frame the OK button hides.
     */
    static JFrame frame = null;
    
    public LTLShow(Parser yyparser,JFrame frame) {
	LTLShow.frame = frame;
	this.ltl_2 = yyparser.parseResult;
	ImageIcon ico = getIcon();
	img = ico.getImage();
	setBackground(Color.white);
	JButton b = new JButton("OK");
	b.addActionListener(this);
	add(b);
    }

    public LTL getFormula() {
	    return ltl_2;
    }
    
    /**
     * Hides rather than disposes, so createAndShowGUI can show the same frame again.
     */
    public void actionPerformed(ActionEvent e) {
		frame.setVisible(false);
    }
    
    public void paintComponent(Graphics g) {
	    super.paintComponent(g);
	    myDraw(g);
    }
    
    private void myDraw(Graphics g) {
        if (g == null) {
            System.out.println("g is null");
            System.exit(1);
        }
        // Both renderings start at x 15, with the text version on baseline 61 and the pictured
        // version below it on baseline 90.
        basicDrawFormula(g, 15, 61, ltl_2);
        advancedDrawFormula(g, 15, 90, ltl_2);
    }
    
    private static void drawTempOpr(Graphics g,int x, int y, LTL ltlformula) {
	if (g == null) {
	    System.out.println("drawTempOpr get null Graphics");
	    System.exit(1);
	}
	
	ltlformula.drawOpr(g, x, y);
    }
    
    public void advancedDrawFormula(Graphics g, int x, int y, LTL formula) {
	// a null opr means the operator is drawn as a picture
        String opr = Parser.graphExplainOP(formula);
        FontMetrics fm = g.getFontMetrics();
        if (formula.right != null) {
        	advancedDrawFormula(g, x, y, formula.left);
        	x += formula.left.getGraphFormulaSize(g);
	    	if (opr != null) {
	    		g.drawString(opr, x,y);
				x += fm.stringWidth(opr);
	    	} else {
				formula.drawOpr(g, x, y);
				// Picture operators advance by showTmpLen, the same amount getGraphFormulaSize
				// counts for them.
				x += LTL.showTmpLen;
	    	}
        	advancedDrawFormula(g, x, y, formula.right);
        } else {
	    	if (opr != null) {
                g.drawString(opr, x,y);
                if (formula.left != null) {
                	x += fm.stringWidth(opr);
	    	    	advancedDrawFormula(g, x, y, formula.left);
                }
	    } else {
		    formula.drawOpr(g, x, y);
                    if (formula.left != null) {
                        x += LTL.showTmpLen;
	    		advancedDrawFormula(g, x, y, formula.left);
	    		}
             }    
        }
    }
    
    
    public void basicDrawFormula(Graphics g, int x, int y, LTL formula) {
    	String opr = Parser.explainOP(formula);
	    FontMetrics fm = g.getFontMetrics();
	    if (formula.right != null) {
	        basicDrawFormula(g, x, y, formula.left);
		    // Advances by the width of the left subtree's showFormula text, the same string this
		    // method draws for it, so the operator follows it directly.
		    x += fm.stringWidth(formula.left.showFormula());
		    g.drawString(opr, x,y);
		    x += fm.stringWidth(opr);
                
		    basicDrawFormula(g, x, y, formula.right);
	    } else {
		    g.drawString(opr, x,y);
                if (formula.left != null) {
		        x += fm.stringWidth(opr);
		        basicDrawFormula(g, x, y, formula.left);
		    }
	    }
    }

    
    
    public static void main(String[] args) {
	try {
	    LTLShow.createLTLShow(new FileReader("./src/ltl/ltl.txt"));
	}catch (Exception e) {
	    e.printStackTrace();
	}
    }
    
    public static LTL createLTLShow(Reader rd) {
            // Shows the window by default; LTLFormula.parse passes false to parse without it.
            return createLTLShow(rd, true);
    }
    /**
     * Every exception is reported as a syntax error and gives null, as does a syntax error. The
     * window, when requested, opens before returning, and only on a parsed formula.
     */
    public static LTL createLTLShow(Reader rd, boolean isShow) {

	try {
	    Parser yyparser = new Parser(rd);//yyparser is a parser object
	    yyparser.yyparse();
			
	    // The window opens only for a non-null parse result, and it opens before the result is
	    // returned.
	    if (isShow && yyparser.parseResult != null) {
		createAndShowGUI(yyparser);
	    }
	    return yyparser.parseResult;
	        
	}catch (Exception e) {
	    System.out.println("LTLShow: createLTLShow(), syntax error");
	    return null;
	}
    }
        
    protected ImageIcon getIcon() {
	// The image is looked up on the classpath at /ICON/arrow.gif.
	URL imgurl = getClass().getResource("/ICON/arrow.gif");
	return new ImageIcon(imgurl, "arrow");
    }
    
    private static void createAndShowGUI(Parser yyparser) {
	// The frame is built once at 300 by 200 pixels; later calls only replace its content pane and
	// make it visible again.
	if (frame == null) {
		frame = new JFrame("LTLShow");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setSize(new Dimension(300, 200));
	}
	LTLShow newContentPane = new LTLShow(yyparser, frame);
	newContentPane.setOpaque(true);
	frame.setContentPane(newContentPane);
	frame.setVisible(true);
    }

}
