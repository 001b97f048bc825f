package gui.action;

import automata.Automaton;
import automata.Configuration;
import automata.fsa.omega.OMAConfiguration;
import automata.fsa.omega.OMAStepSimulator;
import automata.fsa.omega.OmegaAutomaton;

import gui.environment.Environment;
import gui.environment.Universe;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Runs an input word such as <code>(p)(~p){(p)}</code> on the automaton and
 * shows the configurations of each step and whether the word is accepted.
 *
 */
public class SimulateAction extends AutomatonAction
{
	private OmegaAutomaton omega;

	private Environment environment;

	public SimulateAction(Automaton automaton, Environment environment)
	{
		super("Simulate", null);
		this.omega = (OmegaAutomaton) automaton;
		this.environment = environment;
	}

	public void actionPerformed(ActionEvent e)
	{
		String input = JOptionPane.showInputDialog(Universe.frameForEnvironment(environment),
				"Input word, e.g. (p)(~p){(p)}");
		if (input == null)
			return;
		input = input.replaceAll("\\s", "");
		if (input.length() == 0 || OMAStepSimulator.parseInput(input) == null) {
			OptionPaneFactory.showMessageDialog(Universe.frameForEnvironment(environment),
					"Illegal input: write each symbol in parentheses, the repeated part in braces.");
			return;
		}
		StringBuffer trace = new StringBuffer();
		// labels are matched as written: complete them to full valuations, "true" included
		OmegaAutomaton complete = (OmegaAutomaton) omega.clone();
		complete.completeTransitions();
		boolean accepted = simulate(complete, input, trace);
		trace.append(accepted ? "The input is accepted." : "The input is rejected.");
		JTextArea area = new JTextArea(trace.toString());
		area.setEditable(false);
		JScrollPane pane = new JScrollPane(area);
		pane.setPreferredSize(new Dimension(450, 300));
		JOptionPane.showMessageDialog(Universe.frameForEnvironment(environment), pane, "Simulate " + input,
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Steps all configurations of the input together until one closes an
	 * accepting cycle or none is left; a configuration that closes a rejecting
	 * cycle is not stepped further.
	 * @param omega the automaton
	 * @param input the input word without spaces
	 * @param trace receives the configurations of each step
	 * @return whether the input is accepted
	 */
	public static boolean simulate(OmegaAutomaton omega, String input, StringBuffer trace)
	{
		OMAStepSimulator simulator = new OMAStepSimulator(omega);
		ArrayList configs = new ArrayList(Arrays.asList(simulator.getInitialConfigurations(input)));
		for (int step = 0; !configs.isEmpty(); step++) {
			trace.append("Step " + step + ": " + configs + "\n");
			ArrayList next = new ArrayList();
			for (int i = 0; i < configs.size(); i++) {
				OMAConfiguration config = (OMAConfiguration) configs.get(i);
				if (config.isAccept())
					return true;
				if (!config.isReject())
					next.addAll(simulator.stepConfiguration((Configuration) config));
			}
			configs = next;
		}
		return false;
	}

	public static boolean isApplicable(Object object)
	{
		return object instanceof OmegaAutomaton;
	}
}
