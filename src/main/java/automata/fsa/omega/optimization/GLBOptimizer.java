/*
 * Removes redundant acceptance sets from a generalized Buchi automaton: when one set contains
 * another, the larger set is dropped. The list returned by getACC is edited in place and the same
 * automaton is returned, or null for other acceptance types.
 */
package automata.fsa.omega.optimization;

import automata.fsa.omega.ACC;
import automata.fsa.omega.OmegaAutomaton;

import java.util.HashSet;
import java.util.List;

/** Generalized Buchi Automaton Optimizer
 *		now there is only very simple optimization...
 *
 */
public class GLBOptimizer {
	
	public static OmegaAutomaton optimizeACC(OmegaAutomaton omega){
		
		if( omega.getACCType() != ACC.GLBUCHI ){
			System.out.println("This is not generalized Buchi automaton");
			return null;
		}
		
		List F = omega.getACC();
		
		for(int i=0;i<F.size()-1;i++){
			List Fi = (List) F.get(i);
			for(int j=i+1;j<F.size();j++){
				List Fj = (List) F.get(j);
				// When the two sets are equal, this first branch applies, so the later one (Fj) is
				// dropped and the earlier one kept.
				if( contains(Fj, Fi) ){
					F.remove(Fj);
					j--;
				} else if( contains(Fi, Fj))  {
					F.remove(Fi);
					// The i-- cancels the outer i++, so the element that has shifted into slot i
					// is compared afresh.
					i--;
					break;
				}
			}
		}
		
		return omega;
	}
	
	/** whether F1 contains F2
	 */
	private static boolean contains(List F1, List F2){
		
		HashSet record = new HashSet(F1);
		
		for(int i=0;i<F2.size(); i++){
			Object obj = F2.get(i);
			// Removing each matched element means a duplicate in F2 finds nothing the second time
			// and makes the result false.
			boolean result = record.remove(obj);
			if( !result )
				return false;
		}
		
		return true;
	}
}
