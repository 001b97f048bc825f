/*
 * Translates the omega automaton given at construction into Promela text with Buchi2Promela and
 * hands the result to the frame of the stored environment for saving whenever the action fires.
 * Both references are fixed in the constructor and never reassigned.
 */
package gui.action;

import automata.fsa.omega.Buchi2Promela;
import automata.fsa.omega.OmegaAutomaton;

import gui.environment.Environment;
import gui.environment.Universe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

public class savePromelaAction implements ActionListener {
	private OmegaAutomaton omega;
	protected Environment environment;
	/**
	 * Constructor
	 * @param omega OmegaAutomaton input
	 * @param environment
	 */	
	public savePromelaAction(OmegaAutomaton omega, Environment environment) {
		this.omega = omega;
		this.environment = environment;
	}
	
	
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
        
        // A new translator is built on each action, so the automaton is read as it is when the
        // action fires.
        Buchi2Promela promela = new Buchi2Promela(omega);
		try {
			Universe.frameForEnvironment(environment).savePromela(promela.B2PTransform());
		} catch (IOException e1) {
			// An IOException from saving is only printed, and the action then returns normally.
			e1.printStackTrace();
		}
	} 
}
