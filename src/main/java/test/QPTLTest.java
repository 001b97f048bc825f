package test;

import automata.fsa.omega.OmegaAutomaton;

import gui.environment.EnvironmentFrame;
import gui.environment.FrameFactory;

import logic.temporal.qptl.QPTL;
import logic.temporal.qptl.parser.QPTLParser;
import logic.temporal.qptl.util.QPTL2Buchi;

/**
 * The <code>QPTLTest</code> class is a class of static methods used to test the
 * QPTL classes.
 * @see QPTL
 * @see QPTLParser
 * @see QPTL2Buchi
 */

public class QPTLTest
{
	/**
	 * Generate an omega-automaton for the qptl formula.
	 */
	public static void toBuchi(QPTL f)
	{
		OmegaAutomaton automaton = QPTL2Buchi.toBuchi(f);		
		EnvironmentFrame frame = FrameFactory.createFrame(automaton);
		frame.setDescription("test");		
	}
	
	/**
	 * Parse the input string as qptl formula.
	 */
	public static QPTL parse(String formula)
	{
		QPTLParser parser = new QPTLParser(formula);
		QPTL f = null;
		try{	
			// On a parse error the stack trace is printed and null is returned.
			f = parser.qptl();			
		}catch(Exception e){
			e.printStackTrace();
		}				
		return f;
	}
	
	/**
	 * Test a formula with temporal operator until
	 */
	public static void testUntil()
	{
		// [] ( t --> (q \/ (p /\ ()t)) ) is used for the until operator
		// t = pU q
		QPTL f = parse("E t : t /\\ [] (t --> (q \\/ (p /\\ () t))) /\\ ~ [] t");
		System.out.println("Parsed formula = " + f.toString());
		toBuchi(f);
	}
	
	/**
	 * Test a formula with temporal operator since
	 */
	public static void testSince()
	{
		// [-] ( t --> (q \/ (p /\ (-)t)) ) is used for the since operator
		// t = pS q
		QPTL f = parse("E t : t /\\ [-] (t --> (q \\/ (p /\\ (-) t)))");
		System.out.println("Parsed formula = " + f.toString());
		toBuchi(f);
	}
	
	/**
	 * Test the even p language.
	 */
	public static void testEvenP()
	{
		// Backslashes are doubled in Java literals, so the parser receives /\ and \/.
		QPTL f = parse("E x : x /\\ [] (x <--> () ~ x) /\\ [] (x --> p)");
		System.out.println("Parsed formula = " + f.toString());
		toBuchi(f);
	}
	
	/**
	 * A general test.
	 */
	public static void test()
	{
		QPTL f = parse("(E p : p) --> (E q : q /\\ r)");
		System.out.println("Parsed formula = " + f.toString());
	
		// The prenex form replaces f, so the second line prints the formula with its quantifiers
		// moved to the front.
		f = f.getPrenexNormalForm();
		System.out.println("Prenex formula = " + f.toString());		
	}	

	/**
	 * Runs the general test.
	 * @param args String[] input arguments from command line
	 */
	public static void main(String[] args)
	{
		// Only the general test runs; testUntil, testSince and testEvenP have to be called
		// directly.
		test();	
	}

}
