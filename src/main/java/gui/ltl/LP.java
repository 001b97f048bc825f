package gui.ltl;

import automata.fsa.omega.ACC;
import automata.fsa.omega.OMAConvertor;
import automata.fsa.omega.OmegaAutomaton;

import gui.editor.StepPane;
import gui.environment.EnvironmentFrame;
import gui.environment.LTLEnvironment;

import java.util.ArrayList;
import java.util.Vector;

import ltl.LTL;
import ltl.LTLFormula;

import mileria.Tableau;

/**
 * The step-by-step translation of a PTL formula to a Buchi automaton, in the steps of
 * Tableau.MILERIA: the tableau as a generalized Buchi automaton, its optimization, and the
 * translation to a Buchi automaton. Each step converts the shown automaton in place; Export opens
 * a copy of it in a new frame.
 */
public class LP extends StepPane {
	static final int STEP_GBA = 0;
	static final int STEP_OPT = 1;
	static final int STEP_BA = 2;
	static final int STEP_FINAL = 3;

	LTLFormula formula;
	Tableau tableau;
	/** the step the next doStep runs */
	int step = STEP_GBA;

	public LP(EnvironmentFrame frame, LTLEnvironment env, LTL ltl, LTLFormula formula) {
		this.formula = formula;
		tableau = new Tableau(ltl);
		build();
	}

	/**
	 * Runs the next step; nothing once the translation is complete.
	 */
	protected void doStep() {
		switch (step) {
			case STEP_GBA:
				// element 0 is the automaton, element 1 its acceptance family
				ArrayList list = tableau.LTL2GBStep();
				OmegaAutomaton gba = (OmegaAutomaton) list.get(0);
				gba.setACC(ACC.GLBUCHI, (Vector) list.get(1));
				automaton.copy(gba);
				break;
			case STEP_OPT:
				Tableau.OptimizeGLBuchi(automaton);
				break;
			case STEP_BA:
				automaton.copy(OMAConvertor.GLBuchi2Buchi(automaton));
				break;
			default:
				return;
		}
		step++;
	}

	protected void doAll() {
		while (!isComplete())
			doStep();
	}

	boolean isComplete() {
		return step == STEP_FINAL;
	}

	/**
	 * The labels tell the step just done and the next one.
	 */
	protected void showStatus() {
		switch (step) {
			case STEP_GBA:
				mainLabel.setText("<The PTL formula is: " + formula.asString() + ">");
				detailLabel.setText("  Next step is building the tableau of the formula as a generalized Buchi automaton");
				break;
			case STEP_OPT:
				mainLabel.setText("<The generalized Buchi automaton of the tableau was built>");
				detailLabel.setText("  Next step is optimizing the generalized Buchi automaton");
				break;
			case STEP_BA:
				mainLabel.setText("<Optimization of the generalized Buchi automaton was done>");
				detailLabel.setText("  Next step is translating from the generalized Buchi automaton to Buchi automaton");
				break;
			default:
				mainLabel.setText("<Translation was completed>");
				detailLabel.setText("  Press \"Export\" for further manipulation");
				break;
		}
	}

	protected String exportDescription() {
		return formula.asString();
	}
}
