package ltl;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringReader;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import mileria.Tableau;

/**
 * Closing this frame ends the whole JVM.
 */
public class LTLInput extends JFrame implements ActionListener {
    public LTLInput(){
		getContentPane().setLayout(new BorderLayout());
		JButton b = new JButton("ltl formula");
		b.addActionListener(this);
		getContentPane().add(b,BorderLayout.NORTH);
		setLocation(50,50);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		pack();
		setVisible(true);
    }	
    /**
     * The dialog is modal, so the input value is read only after it closes; closed without OK, it
     * gives nothing to parse. Any failure, including no usable input, is printed and ignored.
     */
    public void actionPerformed(ActionEvent e) {
		JOptionPane pane = new JOptionPane("input your formula");
		pane.setWantsInput(true);
		JDialog dialog = pane.createDialog(this, "LTL formula Dialog");
		dialog.show();
		dialog.dispose();
		String ltlStr = (String)pane.getInputValue();
		if (ltlStr == JOptionPane.UNINITIALIZED_VALUE)
			return;
		try {
	    	StringReader rd = new StringReader(ltlStr);
	    	// This overload also opens the LTLShow window.
	    	LTL ltl = LTLShow.createLTLShow(rd);            
            System.out.println("LTLInput:\n" + ltl);
            LTL preProLTL = Tableau.preProcess(ltl);
            System.out.println(preProLTL);
	    
		} catch (Exception exp) {
	    	exp.printStackTrace();
		}
    }
}
