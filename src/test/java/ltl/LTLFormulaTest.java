package ltl;

import static org.junit.Assert.assertEquals;

import java.lang.ref.SoftReference;

import org.junit.Test;

public class LTLFormulaTest {

	@Test
	public void referentReplacesTheText() {
		LTLFormula f = new LTLFormula("p");
		final String[] old = new String[1];
		f.addFormulaListener(new FormulaChangeListener() {
			public void formulaChanged(FormulaChangeEvent e) {
				old[0] = e.getOld();
			}
		});
		f.change(new SoftReference("q"));
		assertEquals("q", f.asString());
		assertEquals("p", old[0]);
	}
}
