/*
 * Adds an omega automaton file to the user repository, but only after checking that it accepts the
 * same language as a QPTL formula. The Test&Add handler decodes the file with the registered
 * codecs and translates the formula into a Buchi automaton. It then gives both automata the same
 * alphabet, completes and optimizes them, and tests them for equivalence. Only on equivalence does
 * it make sure a "UserRepository" directory with an index.txt exists, copy the file in, and append
 * a "filename,description" line. It also adds a matching dataEntry to the Vector and JList shared
 * with the owner dialog.
 */
package gui;

import automata.fsa.omega.BuchiACC;
import automata.fsa.omega.OmegaAutomaton;

import file.Codec;
import file.ParseException;

import gui.action.OptionPaneFactory;
import gui.datastructure.dataEntry;
import gui.environment.Universe;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import logic.temporal.qptl.QPTL;
import logic.temporal.qptl.util.QPTL2Buchi;
import logic.temporal.qptl.util.QPTLUtil;

import mileria.Tableau;

public class RepositoryInput extends JDialog {
    private JTextField descText;
    private JFileChooser fileChooser;
	/**
	 * Holds the automaton decoded from the chosen file; it is reset to null before every test, so
	 * a failed decode shows up as null after the codec loop.
	 */
	private OmegaAutomaton omega=null;
	private JTextField automatonText;
	private JTextField formulaText;
	/**
	 * Lets the anonymous listeners use the dialog as the parent of message boxes, since inside
	 * them "this" is the listener.
	 */
	private JDialog self= this;
	/**
	 * The owner's list and the Vector behind it; this dialog appends to the Vector and pushes it
	 * back into the list, so the owner shows the new entry without reloading the index.
	 */
	private JList listRef;
	private Vector dataEntriesRef;
    public RepositoryInput(JDialog owner, JList listRef, Vector dataEntriesRef) {
        super(owner); 
        this.listRef = listRef;
        this.dataEntriesRef = dataEntriesRef;
        this.setTitle("Add to repository");
        setResizable(false);
        getContentPane().setLayout(null);
        setBounds(100, 100, 276, 234);

        automatonText = new JTextField();
        automatonText.setBounds(28,25,131,20);
        getContentPane().add(automatonText);
        formulaText = new JTextField();
        formulaText.setBounds(28,69,131,20);
        getContentPane().add(formulaText);
        
           JButton testButton = new JButton();
        testButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	
        	    // Decoders to try: every registered decoder when the chooser's filter is
        	    // accept-all, otherwise only the selected filter cast to Codec; the browse button
        	    // installs the decoders as the chooser's filters, which makes that cast hold.
        	    Codec[] codecs = null;
    	        FileFilter filter = Universe.CHOOSER
    	        .getFileFilter();
    	        List decoders = Universe.CODEC_REGISTRY.getDecoders();
    	        if(filter == Universe.CHOOSER.getAcceptAllFileFilter()) {
    	            codecs = (Codec[]) decoders.toArray(new Codec[0]);
    	        } else {
    	            codecs = new Codec[1];
    	            codecs[0] = (Codec)filter;
    	        }
    	        // Filters are reset only after the current filter has been read; resetting first
    	        // would lose the user's choice.
    	        Universe.CHOOSER.resetChoosableFileFilters();
    	        
    	        omega = null;
                // The loop stops at the first codec that decodes without a ParseException, even
                // when its result is not an OmegaAutomaton. For example, if the first codec throws
                // and the second returns some other object, omega stays null and the error message
                // below is shown.
                for(int i = 0; i < codecs.length; i++) {
                try {
                    Serializable result = codecs[i].decode(
                    		new File(automatonText.getText()), null);
                    
                    if(result instanceof OmegaAutomaton) {
                    	omega = (OmegaAutomaton) result;
                    }
                    break;
                } catch(ParseException ex) {
                    // Try another codec (if one exists)
                }
                }
            
                if(omega == null) {
	                OptionPaneFactory.showMessageDialog(self, 
	    	            "The target is not a valid file in GFF (Goal File Format)"); 
	                return;
                }
            
                // A null parse result ends the handler and nothing is added.
                QPTL formula = QPTLUtil.parse(self, formulaText.getText());
            	if (formula == null)
            	    return;
            	OmegaAutomaton tgt = QPTL2Buchi.toBuchi(formula);
            	// The clones let the set differences be taken without touching the automata's own
            	// alphabets. With {p,q} from the file and {q,r} from the formula, tmp1 is {p} and
            	// tmp2 is {r}; r is added to the file's automaton and p to the formula's, so both
            	// end with {p,q,r}.
            	HashSet tmp1 = (HashSet) omega.getAlphabets().clone();
            	HashSet tmp2 = (HashSet) tgt.getAlphabets().clone();
            	tmp2.removeAll(omega.getAlphabets());
            	tmp1.removeAll(tgt.getAlphabets());
            	if (tmp1.size() > 0 || tmp2.size() > 0) {
            	    String msg =
            	        "The alphabets of the two automata are different!! \n"
            		+ "GOAL will automatically add proposition(s) "
            	        + tmp1 + " to target automaton and \n"
            		+ "proposition(s) " + tmp2 +
            		" to the automaton translated from the formula";
            	    JOptionPane.showMessageDialog(self, msg);
            	    // The differences are copied into arrays before the automata are expanded.
            	    String[] s2 = (String[]) tmp2.toArray(new String[0]);
            	    String[] s1 = (String[]) tmp1.toArray(new String[0]);
            	    for (int i = 0; i < s2.length; i++) {
            		omega.expandAlphabetSet(s2[i]);
            	    }
            	    for (int i = 0; i < s1.length; i++) {
            	    tgt.expandAlphabetSet(s1[i]);
            	    }
            	}
            	// Both automata get transitions over the full valuations of the shared alphabet.
            	omega.completeTransitions();
            	tgt.completeTransitions();
            	// The symbol list is taken after completion but before optimization, and is passed
            	// to the equivalence check as the alphabet.
            	String[]tmp = omega.getAllTransitionSymbols();
            	ArrayList a = new ArrayList();
            	for (int i = 0; i < tmp.length; i++)
            	    a.add(tmp[i]);
            	// The optimizer works on clones, and its results replace both automata.
            	omega =
            		Tableau.OptimizeBuchi((OmegaAutomaton)omega.clone());
            	tgt =
            		Tableau.OptimizeBuchi((OmegaAutomaton)tgt.clone());
            	String msg = "";
            	// The result is either the EQUIVALENCE constant, compared by identity, or an
            	// Object[]. Entry 0 of the array is a trace the target misses and entry 1 a trace
            	// it wrongly accepts; either entry may be null.
            	Object isEqu = BuchiACC.isEquivalent(omega, tgt, a);
            	if (isEqu == BuchiACC.EQUIVALENCE) {
            		msg = "\nEquivalent! Add to the repository.";
            	} else {
            		msg = "\nNot Equivalent!";
            	    Object[] counterexp = (Object[]) isEqu;
            	    if (counterexp[0] != null) 
            	    	msg += "\n The target auomaton doesn't "
            	    		+ "contain the trace: " + counterexp[0];
            	    if (counterexp[1] != null) 
                	    msg += "\n The target auomaton contains a worng trace: "
                	    	+ counterexp[1];
            	} 
            	JOptionPane.showMessageDialog(self, msg);
            	
            	// Non-equivalent automata never reach the repository, and the dialog stays open so
            	// the inputs can be changed.
            	if (isEqu == BuchiACC.EQUIVALENCE) {
            	
	            	boolean create = true;
	            	// A relative path, so it is resolved against the working directory.
	            	File f = new File("UserRepository");
	    		    if(!f.exists()) {
	    		        int result = JOptionPane.showConfirmDialog(self, 
	    		            "GOAL will create a directory " + f.getAbsolutePath() +
	    		            ", do you agree?", "Create directory", 
	    		            JOptionPane.YES_NO_OPTION);
		    		        // If the user declines, create stays false and the dialog is disposed
		    		        // without adding anything.
		    		        create = result == JOptionPane.YES_OPTION;
	    		    }
	    		    if(create) {
	    		    	try {
	    		    		File indexFile = null;
	    		    		// An existing UserRepository must be a directory that already contains
	    		    		// index.txt; otherwise the add is refused and the dialog stays open.
	    		    		if(f.exists()) {
	    		    			if(!f.isDirectory()) {
	    		    			    JOptionPane.showMessageDialog(self, 
	    		    			        "Cannot create repository, a file named \"UserRepository\"" +
	    		    			        " already existed in the same directory!");
	    		    			    return;
	    		    			}
	    		    			File[] listOfFiles = f.listFiles();
	    		    			for(int i = 0; i < listOfFiles.length; i++) {
	    		    			    if(listOfFiles[i].getName().equals("index.txt")) {
	    		    			        indexFile = listOfFiles[i];
	    		    			    }
	    		    			}
	    		    			if(indexFile == null) {
	    		    			    JOptionPane.showMessageDialog(self, 
	    		    			        "Cannot create repository, a directory named \"UserRepository\"" +
	    		    			        " already existed in the same directory.");
	    		    			    return;
	    		    			}
	    		    		} else {
	    		    			// A new repository starts as the directory plus an empty index
	    		    			// file.
	    		    			f.mkdir();
	    		    		    indexFile = new File(f.getName() + "/" + "index.txt");
	    		    		    indexFile.createNewFile();
	    		    		}
	
	    	    		    // The copy keeps the source file's name, so a repository file with the
	    	    		    // same name is overwritten.
	    	    		    File oldFile = new File(automatonText.getText());
	    		            File newFile = new File(f.getName() + "/" + oldFile.getName());
	    	            	
	    	            	copyFile(oldFile, newFile);
	    	                // Opened in append mode, so existing index lines are kept.
	    	                FileWriter FW = new FileWriter(indexFile, true);
	    	                dataEntry tmpData = new dataEntry();
	    	                tmpData.filename=oldFile.getName();
	    	                // False marks a user-defined entry, which the selection dialog labels
	    	                // "User-Defined" and allows to be deleted.
	    	                tmpData.type=false;
	    	                
	    	                // Index lines have the form "filename,description"
	    	                if (descText.getText().length()!=0){
	    	                	// If the description from descText already belongs to an entry, it
	    	                	// is replaced by the first free suffixed form, for example "f"
	    	                	// becomes "f_1".
	    	                	String toWrite= descText.getText();
	    	                	  for (int i = 0; i < dataEntriesRef.size(); i++)
	    	                      {  if (((dataEntry)dataEntriesRef.get(i)).desc.equals(toWrite)){
	    	                		 toWrite=getUnusedDescription(toWrite,1);
	    	                		 break;
	    	                         }}
	    	                FW.write(oldFile.getName() + "," +  toWrite +"\r\n");
		    	                tmpData.desc=toWrite;
	    	                } else{
	    	                	// With an empty description field, the formula text is used as the
	    	                	// description, with the same duplicate handling.
	    	                	String toWrite= formulaText.getText();
	    	                	  for (int i = 0; i < dataEntriesRef.size(); i++)
	    	                      {  if (((dataEntry)dataEntriesRef.get(i)).desc.equals(toWrite)){
	    	                		 toWrite=getUnusedDescription(toWrite,1);
	    	                		 break;
	    	                         }}
	    	                FW.write(oldFile.getName() + "," +  toWrite +"\r\n");
		    	                tmpData.desc=toWrite;
	    	                }
	    	                
	    	                // Adding before setListData makes the list show the new entry.
	    	                dataEntriesRef.add(tmpData);
	    	                listRef.setListData(dataEntriesRef);
	    		    		FW.close();
	    		    	} catch(Exception ex) {
	    		    		ex.printStackTrace();
	    		    		JOptionPane.showMessageDialog(self, "Cannot add to the repository: " + ex.getMessage());
	    		    		return;
	    		    	}
	    		    }
	    		    self.dispose();
            	}
            }

			
        });
        testButton.setText("Test&Add");
        testButton.setBounds(28,154,92,23);
        getContentPane().add(testButton);

        JLabel formulaLabel = new JLabel();
        formulaLabel.setText("QPTL Formula");
        formulaLabel.setBounds(28,48,94,15);
        getContentPane().add(formulaLabel);

        JLabel automatonFileLocationLabel = new JLabel();
        automatonFileLocationLabel.setText("Automaton File Location");
        automatonFileLocationLabel.setBounds(28,4,174,15);
        getContentPane().add(automatonFileLocationLabel);

        JButton browseButton = new JButton();
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Moving to the parent directory and back, then rescanning, makes the shared
                // chooser list the current directory afresh.
                fileChooser = Universe.CHOOSER;
        		File tempFile = fileChooser.getCurrentDirectory();
        		fileChooser.setCurrentDirectory(tempFile.getParentFile());
        		fileChooser.setCurrentDirectory(tempFile);
        		fileChooser.rescanCurrentDirectory();
        		Universe.CHOOSER.resetChoosableFileFilters();
        		List decoders = Universe.CODEC_REGISTRY.getDecoders();
        		Iterator it = decoders.iterator();
        		// Every decoder becomes a choosable filter. Selecting accept-all afterwards means
        		// Test&Add tries all decoders unless the user picks one.
        		while(it.hasNext()) {
        		    Universe.CHOOSER.addChoosableFileFilter(
        			(FileFilter)it.next());
        		}

        		Universe.CHOOSER.setFileFilter(Universe.CHOOSER.
        			getAcceptAllFileFilter());
        		
        		int returnVal = fileChooser.showOpenDialog(
        			(Component) e.getSource());
        		// Cancelling leaves the path field unchanged.
        		if(returnVal != JFileChooser.APPROVE_OPTION) {
        			return;
        		}
        		File file = fileChooser.getSelectedFile();
        		automatonText.setText(file.getPath());
            }
        });
        browseButton.setText("...");
        browseButton.setBounds(165,23,25,23);
        getContentPane().add(browseButton);

        JButton cancelButton = new JButton();
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        cancelButton.setText("Cancel");
        cancelButton.setBounds(126,154,78,23);
        getContentPane().add(cancelButton);
        
        descText = new JTextField();
        descText.setBounds(28,115,131,20);
        getContentPane().add(descText);

        JLabel descLabel = new JLabel();
        descLabel.setText("Description");
        descLabel.setBounds(28,94,90,15);
        getContentPane().add(descLabel);
    }
    
    /**
     * Tries desc_num and recurses with num+1 while any entry already uses it. With "f", "f_1" and
     * "f_2" taken, f_1 and f_2 are rejected and "f_3" is returned.
     */
    private String getUnusedDescription(String desc, int num){
    	for (int i = 0; i < dataEntriesRef.size(); i++)
    	  {  if (((dataEntry)dataEntriesRef.get(i)).desc.equals(desc+"_"+num)){
    		  return getUnusedDescription(desc,num+1);
           }
    	  }
    	return desc+"_"+num;
    }
    
    
    /**
     * Copies in 1024-byte chunks until read returns -1; try-with-resources closes both streams,
     * and any exception goes to the caller.
     */
    public void copyFile(File in, File out) throws Exception {
	    try (FileInputStream fis  = new FileInputStream(in);
	    		FileOutputStream fos = new FileOutputStream(out)) {
	    	byte[] buf = new byte[1024];
	    	int i = 0;
	    	while((i=fis.read(buf))!=-1) {
	    	  fos.write(buf, 0, i);
	    	}
	    }
	}

}
