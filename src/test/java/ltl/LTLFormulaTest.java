/*
 * Checks that LTLFormula.change takes a SoftReference's referent as the new text, tells listeners
 * the prior text, and that the text set last survives Java serialization.
 */
package ltl;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.SoftReference;

import org.junit.Test;

public class LTLFormulaTest {

	@Test
	public void referentReplacesTheText() throws Exception {
		LTLFormula f = new LTLFormula("p");
		// A one-element array lets the anonymous listener hand its result back.
		final String[] old = new String[1];
		f.addFormulaListener(new FormulaChangeListener() {
			public void formulaChanged(FormulaChangeEvent e) {
				old[0] = e.getOld();
			}
		});
		f.change(new SoftReference("q"));
		assertEquals("q", f.asString());
		assertEquals("p", old[0]);

		f.change(new SoftReference("r"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Round trip through object streams, read back as a new instance.
		new ObjectOutputStream(bytes).writeObject(f);
		Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("r", ((LTLFormula) copy).asString());
	}
}
