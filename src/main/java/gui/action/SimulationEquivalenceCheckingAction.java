package gui.action;

import automata.State;
import automata.Transition;
import automata.fsa.omega.ACC;
import automata.fsa.omega.OmegaAutomaton;

import gui.environment.AutomatonEnvironment;
import gui.environment.Environment;
import gui.environment.EnvironmentFrame;
import gui.environment.Universe;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class SimulationEquivalenceCheckingAction extends AutomatonAction
    {
	/**
	 * Parent of the final result dialog.
	 */
	private EnvironmentFrame frame;
	protected AutomatonEnvironment environment;

	
	public SimulationEquivalenceCheckingAction(EnvironmentFrame frame)
	    {
		super("Simulation Equivalence", null);
		this.frame = frame;
		this.environment = (AutomatonEnvironment) frame.getEnvironment();
	    }
	
	/**
	 * Buchi acceptance is the test here and in isApplicable.
	 */
	public boolean isBuchi(Object obj)
	{
	    if (!(obj instanceof OmegaAutomaton))
		return false;
	    OmegaAutomaton omega = (OmegaAutomaton) obj;
	    
	    if (omega.getACCType() == ACC.BUCHI) return true;
	    else return false;
	}
	
	// p is the state of the automaton to be simulated by q
	// if p is accepting, q has to be accepting too.
	private static boolean FinalStateSimulated(Vector F1, Vector F2, State p, State q)
	{
		boolean simulated=true;
		// An accepting p needs an accepting q; a non-accepting p sets no condition on q.
		if (F1.contains(p) && (!F2.contains(q)))
			simulated=false;
		return simulated;
	}
	
	/**
	 * if SR contains every next correspondent pair
	 */
	private static boolean NextStateSimulated(HashSet SR, OmegaAutomaton omega, OmegaAutomaton target, State p, State q)
	{
		// Every transition of p needs some transition of q with a matching description whose
		// target pair is in SR; a p with no transitions always passes.
		boolean simulatedOnce=false;
		boolean simulated=true;
		Transition[] trans_p=omega.getTransitionsFromState(p);
		Transition[] trans_q=target.getTransitionsFromState(q);
		for (int i=0;i<trans_p.length;i++)
		{
			for (int j=0;j<trans_q.length;j++)
			{
				// Pairs are keyed by the two state names joined with no separator.
				if (trans_p[i].getDescription().matches(trans_q[j].getDescription()))
				if (SR.contains(""+trans_p[i].getToState().getName()+trans_q[j].getToState().getName()))
				{
					simulatedOnce=true;
					break;
				}
			}
			if (!simulatedOnce)
			{
				simulated=false;
				break;
			}
			// Reset so each transition of p has to find its own match.
			simulatedOnce=false;
		}
		return simulated;
	}
	
	/**
	 * The other automaton must also be Buchi, and both are compared only after their alphabets are
	 * made equal and their transitions completed.
	 */
	public void actionPerformed(ActionEvent e)
	{		
		if(!isBuchi(environment.getObject()))
		{
			OptionPaneFactory.showMessageDialog(Universe.frameForEnvironment(environment),
					"This is not Buchi automaton");
			return;
		}
		
		ArrayList combo = new ArrayList();
		EnvironmentFrame[] frames = Universe.frames();
		for(int i = 0; i < frames.length; i++)
		{
			Environment env = frames[i].getEnvironment();
			// test the class type to see if it is suitable.
			if(env != environment && 
					env instanceof AutomatonEnvironment && 
					isBuchi(env.getObject())) 

				combo.add(frames[i]);
		}								
		
		if(combo.size() == 0)
		{
			OptionPaneFactory.showMessageDialog(Universe.frameForEnvironment(environment),
					"No other omega automata of this type around!");
			return;
		}
		
		// get the oter omegaautomaon
		final JOptionPane optionPane = 
			OptionPaneFactory.
			getSelectionPane("Select the other Buchi from the following frames",
					combo.toArray());
		
		final JDialog dialog = optionPane.
			createDialog(Universe.frameForEnvironment(environment),
				"Test language equivalence of two Buchi automata");
		dialog.show();
		
		Object selectedValue = optionPane.getValue();
		if(selectedValue == null ||
				selectedValue == JOptionPane.UNINITIALIZED_VALUE)
			return;
		
		if (!(OptionPaneFactory.YES.equals(selectedValue))) 
			return;		

		// get other automaton
		EnvironmentFrame other =  (EnvironmentFrame) optionPane.getInputValue();
		
		// create the two pairs automatons
		OmegaAutomaton aut1 = (OmegaAutomaton)((OmegaAutomaton)other.getEnvironment().getObject()).clone();
		// Alphabet expansion and completion below act on these clones.
		OmegaAutomaton aut2 = (OmegaAutomaton)environment.getAutomaton().clone();
		
		//check the alphabet of two automaton to see whether they are equal
		HashSet copy_aut2 = (HashSet)aut2.getAlphabets().clone();
		HashSet copy_aut1 = (HashSet)aut1.getAlphabets().clone();
		// copy_aut1 keeps the propositions only aut1 has, and copy_aut2 those only aut2 has.
		copy_aut1.removeAll(aut2.getAlphabets());
		copy_aut2.removeAll(aut1.getAlphabets());
		
		if (copy_aut2.size()>0||copy_aut1.size()>0)
		{
			String message = "The alphabets of the two automata are different!! \nGOAL will automatically add proposition(s) "+copy_aut2+
			" to the target automaton and \n"+"proposition(s) "+copy_aut1+" to the current automaton";
			JOptionPane.showMessageDialog(Universe.frameForEnvironment(environment), message);
			String[] copy1 = (String[])copy_aut1.toArray(new String[0]);
			String[] copy2 = (String[])copy_aut2.toArray(new String[0]);
			// Each automaton gets the other's extra propositions, so both end with the union;
			// {a,b} and {b,c} both become {a,b,c}.
			for (int i=0;i<copy1.length;i++)
			{aut2.expandAlphabetSet(copy1[i]);
			}
			
			for (int i=0;i<copy2.length;i++)
			{
				aut1.expandAlphabetSet(copy2[i]);
			}
		}
		// complete the transition for transit -> - to transit to transit
		aut1.completeTransitions();
		aut2.completeTransitions();
		
		String msg="";
		// check the target automaton can simulate this one
		if (simulationEquivalenceChecking(aut2,aut1))
		{
			// check reverse direction
			if (simulationEquivalenceChecking(aut1,aut2))
				msg="\t\tSimulation Equivalent!";
			else
				msg="\t\tThis automaton cannot simulate but can be simulated by the target automaton.";
		}
		else
		{
			if (simulationEquivalenceChecking(aut1,aut2))
			msg="\t\tThis automaton can simulate but cannot be simulated by the target automaton";
			else
				msg="\t\tNot Simulation Equivalent!";
		}
		OptionPaneFactory.showMessageDialog(frame, msg);
			return;
    }
    
	// check whether aut2 can simulate aut1
	public static boolean simulationEquivalenceChecking(OmegaAutomaton aut1, OmegaAutomaton aut2)
	{
		// Returns false only when neither automaton has Buchi acceptance.
		if (aut1.getACCType() != ACC.BUCHI &&(aut2.getACCType() != ACC.BUCHI))
		{
			System.out.println("simulationEquivalenceChecking(), the input is not a Buchi automaton");
			return false;
		}
		
		Vector F1=aut1.getACC(); // build the two acceptance set
		Vector F2=aut2.getACC();
		
		// construct the pairs set
		HashSet DSRtable = new HashSet();
		// Starts from all state pairs and removes pairs until the largest simulation relation is
		// left.
		HashSet nextDSRtable = new HashSet();
		for (int i=0;i<aut1.getStates().length;i++)
			for (int j=0;j<aut2.getStates().length;j++)
			{
				DSRtable.add(""+aut1.getStates()[i].getName()+aut2.getStates()[j].getName());
			}
		
		// construct the pairs automaton
		boolean changed=true;
		// Pairs can only drop out between passes, so the loop ends within as many passes as there
		// are pairs.
		while (changed)
		{
			changed=false;
			
			// check every pair being included
			for (int i=0;i<aut1.getStates().length;i++)
				{
				for (int j=0;j<aut2.getStates().length;j++)
				{
					if (FinalStateSimulated(F1,F2,aut1.getStates()[i],aut2.getStates()[j])) // quicker check
						if (NextStateSimulated(DSRtable, aut1, aut2, aut1.getStates()[i],aut2.getStates()[j]))
						    nextDSRtable.add(""+aut1.getStates()[i].getName()+aut2.getStates()[j].getName());
						
				}
				}
			
			// On the first difference the new relation replaces the old and a fresh set is
			// started; with no difference DSRtable is already the fixed point.
			for (int i=0;(i<aut1.getStates().length) && (!changed); i++)
						for (int j=0;j<aut2.getStates().length;j++)
						{
						    boolean dirCurrent = DSRtable.contains(""+aut1.getStates()[i].getName()+aut2.getStates()[j].getName());
						    boolean dirNext = nextDSRtable.contains(""+aut1.getStates()[i].getName()+aut2.getStates()[j].getName());
						     if (dirCurrent != dirNext)
						    {
							changed=true;
							DSRtable = nextDSRtable;
							nextDSRtable = new HashSet(); // clean it up
							break;
						    }
				}
		}
		
		boolean simulated = true;
		// check if every initial state of automaton p can be simulated by automaoton q
		for (int i=0;i<aut1.getInitialStates().size();i++)
		{
			boolean contained=false;
			for (int j=0;j<aut2.getInitialStates().size();j++)
			{
			    State p = (State) aut1.getInitialStates().get(i);
			    State q = (State) aut2.getInitialStates().get(j);
			    
			    if (DSRtable.contains("" +p.getName()+q.getName()))
				contained = true;
			}
			
			if (!contained)
			{
			    simulated = false;
			    break;
			}
		}
		      
		return simulated;
	}
	
	/**
	 * Only omega automata with Buchi acceptance qualify.
	 */
	public static boolean isApplicable(Object object)
	{
		if (object instanceof OmegaAutomaton)
			if(((OmegaAutomaton)object).getACCType() == ACC.BUCHI)
				return true;
		return false;
	}
    }
