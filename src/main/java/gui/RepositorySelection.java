/*
 * Shows the repository entries and lets the user add, delete or open them. The entries are built
 * from parallel arrays of file names, descriptions and type flags. Selecting an entry by key or by
 * click shows whether it is system- or user-defined. Add opens RepositoryInput on the same list
 * and Vector. Delete rewrites UserRepository/index.txt without the selected description and
 * removes the entry. Open loads either a resource under /examples/, found through obj's class, or
 * a file under UserRepository, then closes. The constructor makes the dialog visible itself.
 */
package gui;

import gui.action.OpenAction;
import gui.datastructure.dataEntry;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class RepositorySelection extends JDialog{
    JList list ;
    /**
     * Backs the JList and is shared with RepositoryInput; a type of true means a system entry,
     * false a user entry.
     */
    Vector dataEntries = new Vector();
    private Object obj;
    private JDialog self=this;
    JLabel label;
    JLabel label2;
    public RepositorySelection(JFrame frame,String[] files,String[] description,Boolean[] type, final Object obj) {
        super(frame);
        this.obj=obj;
        // The loop runs over description.length, so files and type must be at least as long; a
        // null element in type fails when unboxed.
        for (int i = 0; i < description.length; i++)
          {dataEntry a = new dataEntry();
           a.desc = description[i];
           a.filename = files[i];
           a.type=type[i];
           dataEntries.add(a);
           }

        setResizable(false);
        setTitle("Repository");
        getContentPane().setLayout(null);
        setBounds(100, 100, 333, 375);

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setBounds(10,10,188,322);
        getContentPane().add(panel);

        JScrollPane scrollPane = new JScrollPane();
        panel.add(scrollPane, BorderLayout.CENTER);

        list = new JList(dataEntries);
        // Reacting on key release keeps the labels in step with arrow-key selection, using the
        // same logic as the mouse handler.
        list.addKeyListener(new KeyAdapter(){
        	 public void keyReleased(KeyEvent e){
        		 if (list.getSelectedIndex()==(-1))
        			 return;
        		 if (((dataEntry) dataEntries.get(list.getSelectedIndex())).type)
        		 {  label.setText("System-Defined");
        		 label.setForeground(new Color(30, 30, 200));
        		 label2.setText("The selected is");
        		 label2.setForeground(new Color(30, 30, 200));
        		 }
        		 else
        			{  label.setText("User-Defined");
       		 label.setForeground(new Color(200, 30, 30));
       		label2.setText("The selected is");
		       		 label2.setForeground(new Color(200, 30, 30));
        		 }
        	 	}
        });
        list.addMouseListener(new MouseAdapter(){
        	public void mouseClicked(MouseEvent e){
        		if (list.getSelectedIndex()==(-1))
        			return;
        		 if (((dataEntry) dataEntries.get(list.getSelectedIndex())).type)
        		 {  label.setText("System-Defined");
        		 label.setForeground(new Color(30, 30, 200));
        		 label2.setText("The selected is");
        		 label2.setForeground(new Color(30, 30, 200));
        		 }
        		 else
        			{  label.setText("User-Defined");
       		 label.setForeground(new Color(200, 30, 30));
       		label2.setText("The selected is");
		       		 label2.setForeground(new Color(200, 30, 30));
        		 }
        	}
        });
        scrollPane.setViewportView(list);
        
        JButton addButton = new JButton();
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Passing the list and its Vector lets the input dialog append the new entry
                // directly.
                RepositoryInput dialog = new RepositoryInput(self,list,dataEntries);
                dialog.setVisible(true);
            }
        });
        addButton.setText("Add");
        addButton.setBounds(204,10,82,23);
        getContentPane().add(addButton);

        JButton deleteButton = new JButton();
    

        deleteButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		if (list.getSelectedIndex()==(-1))
        			return;
        		
        		    // System entries cannot be deleted; only user entries are removed from the
        		    // index.
        		    if (((dataEntry) dataEntries.get(list.getSelectedIndex())).type){
        		    	JOptionPane.showMessageDialog(self, 
    		    			        "You cannot delete an automaton in the system repository");
	
        			return;
        		    	}
        		else{      
        			Vector fileNames = new Vector();
        			Vector descriptions = new Vector();
        			try {
        			File indexFile = null;
        			// A relative path; if the index is missing, reading is skipped and the
        			// FileWriter below creates it empty.
        			indexFile = new File("UserRepository/index.txt");
        			if(indexFile.exists()) try (BufferedReader in = new BufferedReader(
        				        new InputStreamReader(new FileInputStream(indexFile)))) {
        				while(in.ready()) {
        				    String S = in.readLine();
        				    // The text before the first comma is the file name and the text after
        				    // it is the description.
        				    fileNames.add(S.split(",")[0]);
        				    descriptions.add(S.split(",")[1]);
        				}
        			}
        				// Rewrite the index without the selected entry
        				FileWriter FW = new FileWriter(indexFile, false);
        		
	            	// Lines are matched by description, not file name, which relies on
	            	// RepositoryInput keeping descriptions distinct.
	            	for (int i = 0; i < descriptions.size(); i++)
	                      {  if (!descriptions.get(i).equals(((dataEntry)list.getSelectedValue()).desc))
	           	
	           	
	           	FW.write (
	           	fileNames.get(i) +
	           	"," +
	           	descriptions.get(i) + 
	           	"\r\n");  
	                             }
	            	// Only the first entry with the selected description is removed, and then the
	            	// list is refreshed.
	            	for (int i = 0; i < dataEntries.size(); i++)
	                      {  if ((((dataEntry) dataEntries.get(i)).desc.equals(((dataEntry)list.getSelectedValue()).desc)))
	           	
	           	{	dataEntries.remove(i);break;} 
	                    
	                             }
	            	list.setListData(dataEntries);
	            	
	            	
	            	FW.close();
	            	
        		} catch(Exception ex) {
        			ex.printStackTrace();
        			JOptionPane.showMessageDialog(self, "Cannot delete the entry: " + ex);
        		}
        	}
        	
        	}
        });
        deleteButton.setText("Del");
        deleteButton.setBounds(204,42,82,23);
        getContentPane().add(deleteButton);
        
        JButton openButton = new JButton();
        
        openButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        	  if (list.getSelectedIndex()==(-1))
        		  return;
        	  // System entries are resolved as classpath resources through getFile; user entries
        	  // are opened as file URLs under UserRepository. In both cases the description is
        	  // passed as the second argument.
        	  if (((dataEntry) dataEntries.get(list.getSelectedIndex())).type){
            	OpenAction.openFile(getFile(getSelectedFile(),getObject())
            			,getSelectedCase());
            			
              } else{
            	try {
					OpenAction.openFile(new File("UserRepository/"+
							getSelectedFile()).toURL(),getSelectedCase());
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}
              }
        	  dispose();
        	}});
        	
        openButton.setText("Open");
        openButton.setBounds(204,76,82,23);
        getContentPane().add(openButton);
        
         
        label2 = new JLabel();
        label2.setForeground(new Color(30, 30, 200));
        label2.setText("");
        label2.setBounds(204,263,112,18);
        getContentPane().add(label2);
        label = new JLabel();
        label.setForeground(new Color(30, 30, 200));
        label.setText("");
        label.setBounds(204,293,102,18);
        getContentPane().add(label);
        this.setVisible(true);

    }
    public Object getObject() {
		return obj;
	}
    
    /**
     * Returns null when nothing is selected, because get(-1) throws and the exception is caught.
     */
    public String getSelectedFile(){
    	try{
    	return ((dataEntry)dataEntries.get(list.getSelectedIndex())).filename;
    	}catch (Exception e){
    		return null;
    	}
    	}
    public String getSelectedCase(){
    	try{
    		return ((dataEntry)dataEntries.get(list.getSelectedIndex())).desc;
    	}catch (Exception e){
    		return null;
        	}
     
    	}
    
    static String path = "/examples/";
	/**
	 * The leading slash in path makes the lookup start at the classpath root; Class.getResource
	 * returns null when the resource is not found.
	 */
	protected static URL getFile(String s,Object obj) {
		URL url;
		
		url = obj.getClass().getResource(path + s );
		return url;
	}
    
}
