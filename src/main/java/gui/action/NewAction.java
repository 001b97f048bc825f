package gui.action;

import automata.fsa.omega.ACC;
import automata.fsa.omega.BuchiACC;
import automata.fsa.omega.GLBuchiACC;
import automata.fsa.omega.OmegaAutomaton;

import config.configuration;

import gui.environment.FrameFactory;
import gui.environment.Universe;
import gui.menu.MenuBarCreator;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * The like-named class extracted out.  Lets other code call this
 * to put up the initial dialog.
 *
 */
public class NewAction extends RestrictedAction {

	
	private static final long serialVersionUID = 6643405112613348255L;

	/**
	 * Captured when the class loads, before main redirects System.out, so the console can be
	 * restored later.
	 */
	public static PrintStream consoleOut = System.out;

    public static PrintStream noOutput;
    
    public static void main(String[] args)
    {
    	System.out.println();
        // Output sent here goes into an in-memory buffer that is never read, which silences it.
        noOutput = new PrintStream( new ByteArrayOutputStream() );
        configuration.readConfig();
        if(configuration.disableConsole){
        	System.setOut(noOutput);
        } else {
            System.setOut(consoleOut);        	
        }
        // With no arguments the program starts the GUI; look-and-feel failures are ignored and
        // Swing's default look stays.
        if(args.length==0){
	    	try {
	    		// Use the cross-platform look and feel
	    		UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
	    		// This code makes the window have decoration
	    		JFrame.setDefaultLookAndFeelDecorated(true);
	    		JDialog.setDefaultLookAndFeelDecorated(true);
	        } catch (InstantiationException|ClassNotFoundException|UnsupportedLookAndFeelException|IllegalAccessException e) {
	        }

            showNew();
	    	
	    	return;
    	}
        // Command-line mode: everything printed during the checks is silenced, so only the final
        // message reaches the console.
        System.setOut(noOutput);        
        String msg="";        
        // Each option advances i past the file paths it consumes; each option must be followed by
        // its paths.
        for(int i=0;i<args.length;i++){
        	if(args[i].equalsIgnoreCase("-equivalent")){
        		i++;
        		OmegaAutomaton automaton1=OpenAction.Gff2OmegaAutomaton(args[i]);
        		i++;
        		OmegaAutomaton automaton2=OpenAction.Gff2OmegaAutomaton(args[i]);
        		// Labels are matched to the symbols as written, so both get full valuations.
        		automaton1.completeTransitions();
        		automaton2.completeTransitions();
        		ArrayList symbolSet=new ArrayList();
        		String[] tempAlphabet=automaton1.getAllTransitionSymbols();
        		for(int k=0;k<tempAlphabet.length;k++) symbolSet.add(tempAlphabet[k]);
        		// The symbol set starts with the first automaton's transition symbols; "-symbols
        		// a_b,c" adds "a b" and "c".
        		if(i+1<args.length && args[i+1].equalsIgnoreCase("-symbols")){
        			i+=2;
        			String[] symbols=args[i].split(",");
        			for(int k=0;k<symbols.length;k++) symbolSet.add(symbols[k].replace('_', ' '));
        		}
        		Object isEqu=BuchiACC.isEquivalent(automaton1, automaton2, symbolSet);
        		// EQUIVALENCE is a sentinel compared by identity; any other result is a
        		// two-element array of counterexamples, null where that direction holds.
        		if(isEqu== BuchiACC.EQUIVALENCE){
        			msg+="\nEquivalent!";
        		}
        		else{
        			msg+="\nNot Equivalent!";
        			Object[] counterexp=(Object[])isEqu;
        			if(counterexp[0]!=null) msg+="\n The first one does not contain the second one,  a counter example: "+counterexp[0];
        			if(counterexp[1]!=null) msg+="\n The second one does not contain the first one,  a counter example: "+counterexp[1];
        		}
        	}
        	else if(args[i].equalsIgnoreCase("-containment")){
        		i++;
        		OmegaAutomaton automaton1=OpenAction.Gff2OmegaAutomaton(args[i]);
        		i++;
        		OmegaAutomaton automaton2=OpenAction.Gff2OmegaAutomaton(args[i]);
        		// Labels are matched to the symbols as written, so both get full valuations.
        		automaton1.completeTransitions();
        		automaton2.completeTransitions();
        		ArrayList symbolSet=new ArrayList();
        		String[] tempAlphabet=automaton1.getAllTransitionSymbols();
        		for(int k=0;k<tempAlphabet.length;k++) symbolSet.add(tempAlphabet[k]);
        		if(i+1<args.length && args[i+1].equalsIgnoreCase("-symbols")){
        			i+=2;
        			String[] symbols=args[i].split(",");
        			for(int k=0;k<symbols.length;k++) symbolSet.add(symbols[k].replace('_', ' '));
        		}
        		Object isCon=BuchiACC.contains(automaton1, automaton2, symbolSet);
        		// CONTAINS is a sentinel; any other result is the counterexample string.
        		if(isCon==BuchiACC.CONTAINS)
        			msg+="\nThe containment holds";
        		else
        			msg+="\nThe containment does not hold\n        A counter example: "+isCon;
        	}
        	//emptiness
        	else if(args[i].equalsIgnoreCase("-emptiness")){
        		i++;
        		OmegaAutomaton automaton1=OpenAction.Gff2OmegaAutomaton(args[i]);
        		Object result=null;
        		switch (automaton1.getACCType()) {
				case ACC.BUCHI:
					result=BuchiACC.isEmpty(automaton1);
					// EMPTY is a sentinel; otherwise the result is an accepting path, turned into
					// an input word for the message.
					if(result==BuchiACC.EMPTY){
						msg+="\nThis Buchi automaton is empty.";
						result=null;
					}
					else{
						msg+="\nThis Buchi automaton is not empty.";
						msg+="\nAn example:  ";
						msg+=OmegaAutomaton.getInputFromPath(((ArrayList)result),automaton1);
					}
					break;
				case ACC.GLBUCHI:
					result=GLBuchiACC.isEmpty(automaton1);
					if(result==GLBuchiACC.EMPTY){
						msg+="\nThis generalized Buchi automaton is empty.";
						result=null;
					}
					else{
						msg+="\nThis generalized Buchi automaton is not empty.";
						msg+="\nAn example:  ";
						msg+=OmegaAutomaton.getInputFromPath(((ArrayList)result),automaton1);
					}
					break;
				default:
					msg+="\nWe only test emptiness for Buchi and generalized Buchi automata now.";
					break;
				}
        	}
        }
        // The console is restored only to print the result; the exit status is 0 whatever the
        // outcome.
        System.setOut(consoleOut);   
        System.out.println(msg);
        System.setOut(noOutput);   
        System.exit(0);
    }
    /**
     * Construct an action to create new windows (with null environments
     * and active).
     */
    public NewAction() {
      super("New...", null);
      // MAIN_MENU_MASK gives the platform's menu modifier with N.
      putValue(ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_N,
                                                      MAIN_MENU_MASK));
    }

    /**
     * Show the "new" dialog
     */

    public void actionPerformed(ActionEvent event) {
        showNew();
    }

    /**
     * Show the "new" dialog.  This has been extracted out to be
     * available to other code which might want to put up the
     * initial dialog.
     */
    public static void showNew() {
        // The dialog is created once and re-displayed when needed.
      if (DIALOG==null) {
      	DIALOG = new NewDialog();
      	System.out.println("create Dialog");
      }
      DIALOG.setVisible(true);
      DIALOG.toFront();
    }
    

    /**
     * Simply a hook function to hide the dialog.
     */
    public static void hideNew() {
    	// Hiding before any showNew only logs a line.
    	if(DIALOG == null){
    		System.out.println("DIALOG is null");
    	}
    	else{
    		DIALOG.setVisible(false);
    	}
    }

    
    /**
     * Create a new window  to hold the given object
     *
     * @param object the object to move into a new frame
     */
    static void createWindow(Serializable object) {
      FrameFactory.createFrame(object);

    }

    /**
     * The dialog
     */

    static class NewDialog extends JFrame {
        
    	private static final long serialVersionUID = 5301577641389086438L;

		/**
         * Show it
         */
        public NewDialog() {
            super("GOAL: Top Menu");
            // Zero rows with one column stacks the buttons vertically, however many are added.
            getContentPane().setLayout(new GridLayout(0, 1));
			initMenu();
            initComponents();
            pack();
            // The fixed 240 by 110 size replaces the size chosen by pack.
            setSize(240, 110);
            // A null reference component centers the window on the screen.
            setLocationRelativeTo(null);
            addWindowListener(new NewDialogWindowListener(this));
        }//Constructor NewDialog
        
		private void initMenu() {
			JMenuBar menuBar = new JMenuBar();

			// File menu
			JMenu menu = new JMenu("File");
			// only add open option if there is a chooser
			if(Universe.CHOOSER!=null) {
				MenuBarCreator.addItem(menu, new OpenAction());
			}
			// only add quit option if the system may be exited
			try {
				// checkExit(0) probes whether exiting is allowed; a SecurityException leaves Quit
				// out of the menu, and with no security manager Quit is always added.
				SecurityManager sm = System.getSecurityManager();
				if (sm != null) {
					sm.checkExit(0);
				}
				MenuBarCreator.addItem(menu, new QuitAction());
			} catch (SecurityException ignore) {
			}
			menuBar.add(menu);
			
			// Help menu
			menu = new JMenu("Help");
			MenuBarCreator.addItem(menu, new NewHelpAction());
			MenuBarCreator.addItem(menu, new AboutAction());
			menuBar.add(menu);
			
			// Set the menu bar
			setJMenuBar(menuBar);
		}//initMenu

		/**
         * Initialize the components of the dialog
         */
        private void initComponents() {
            JButton button = new JButton("Buchi Automaton");
            button.addActionListener(new BuchiAutomatonButtonListener(this));
            getContentPane().add(button);
            
            button = new JButton("QPTL Formula");
            button.addActionListener(new QPTLButtonListener(this));
            getContentPane().add(button);
        }//intComponents
    }//NewDialog
    
    private static NewDialog DIALOG = null;

}//NewAction
