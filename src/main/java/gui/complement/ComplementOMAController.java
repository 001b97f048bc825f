package gui.complement;

import automata.fsa.omega.ACC;
import automata.fsa.omega.OMAConvertor;
import automata.fsa.omega.OmegaAutomaton;
import automata.graph.GEMLayout;

import gui.ProgressBar;
import gui.environment.EnvironmentFrame;
import gui.environment.FrameFactory;

import java.util.ArrayList;

import mileria.Tableau;

/***
 * The Controller class does the proper action execution for each step in the tranform
 * procedure.
 *
 */
public class ComplementOMAController{
	ComplementPane cPane;
	OmegaAutomaton automaton;
	Tableau tableau;
	ArrayList list;
	/**
	 * Counts down from 4, one step per doAction: 4 shows the input, 3 makes Buchi into Rabin, 2
	 * makes the complement Streett, 1 makes Streett into Buchi, and 0 means done.
	 */
	int actions = 4;
	EnvironmentFrame frame;
	boolean cancel = false;
	public ComplementOMAController(ComplementPane pane, OmegaAutomaton automaton){
		cPane = pane;		
		this.automaton = automaton;
	}
	//set current frame
	public void setFrame(EnvironmentFrame frame){
	    this.frame = frame;
	}
	/***
	 * Initial method called after an instance is created
	 *
	 */
	public void initial(){
		// show the first step
		doAction();
	}
	private void NB2DR(){
	    //get the alphabets
	    String[] data = automaton.getAllTransitionSymbols();
	    ArrayList alphabets = new ArrayList();
	    for (int i =0; i < data.length; i++)
	        alphabets.add(data[i]);

        
	    OmegaAutomaton omega = OMAConvertor.NB2DR(automaton, alphabets);
	    // overwrite the current automaton
	    automaton.copy(omega);
	    //make the layout align 
	    GEMLayout.layout(automaton);	    
	}

	private void NR2NS(){
	    // we use the atomaton own method here
	    automaton.setACC(ACC.STREETT, automaton.getACC());
	}

	private void NS2NB(ProgressBar pb){
		OmegaAutomaton omega = OMAConvertor.NS2NB(automaton);
		automaton.copy(omega);
		Tableau.OptimizeBuchi(automaton);
		// make the layout align
		GEMLayout.layout(automaton);
	}

	private boolean doAction(){
		switch(actions){
			case 0:return false;
			case 1: //Streett to Buchi
				NS2NB(null);
				cPane.mainLabel.setText("<Translation completed>");
				cPane.detailLabel.setText
                    ("  Press \"Export\" for further manipulation");
				break;
			case 2: //Rabin to complement Streett
				NR2NS();
				cPane.mainLabel.setText("<The complement Streett automaton is created>");
				cPane.detailLabel.setText
                    ("  Next step is to transfrom it to a equivalent Buchi automaton");
				break;
			case 3: //Buchi to Rabin
				NB2DR();
				// When cancel is set, actions is raised so the decrement below leaves it at 3. The
				// next step then repeats this conversion, and the labels stay unchanged.
				if(cancel == true){
					cancel = false;
					actions ++;
					break;
				}
				cPane.mainLabel.setText("<An equivalent Rabin automaton is created>");
				cPane.detailLabel.setText
                    ("  Next step is to transform it to a Streett automaton which accepts the complement language");
				break;
			case 4: //the input Buchi automaton
				cPane.mainLabel.setText("<The Buchi automaton>");
				cPane.detailLabel.setText
                    ("  Next step is to create an equivalent Rabin automaton");
				break;
			default:System.out.println("ComplementOMAController: unknow Action");
					return false;
			}
		actions --;
		return true;
	}
	public void completeStep(){
		System.out.println("completeStep()");
		doAction();
	}
	public void completeAll(){
		// Ends because each step lowers actions until it reaches 0.
		while(actions != 0)
			completeStep();
	}
	/***
	 * To export the complemented automaton.
	 * Create a Graph frame for it
	 *
	 */
	public void export(){
		OmegaAutomaton omega = (OmegaAutomaton) automaton.clone();
		FrameFactory.createFrame(omega);
	}

}
