package file.xml;

import java.io.Serializable;
import java.util.Map;

import logic.temporal.qptl.gui.QPTLFormula;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The transducer of QPTL formulas: the formula text in one element under the
 * root.
 *
 */
public class QPTLTransducer extends AbstractTransducer {
	private static final String type = "qptl";

	/** Tag name used for the QPTL formula. */
	public static final String QPTL_NAME = "qptlformula";

	/** Comment inserted before the QPTL formula. */
	private static final String COMMENT_QPTL = "The QPTL formula.";

	public String getType() {
		return type;
	}

	public Serializable fromDOM(Document document) {
		Map e2t = elementsToText(document.getDocumentElement());
		String formulaString = (String) e2t.get(QPTL_NAME);
		// No formula element: an empty formula.
		if (formulaString == null)
			formulaString = "";
		QPTLFormula formula = new QPTLFormula();
		formula.setFormulaString(formulaString);
		return formula;
	}

	public Document toDOM(Serializable structure) {
		QPTLFormula formula = (QPTLFormula) structure;
		Document doc = newEmptyDocument();
		Element se = doc.getDocumentElement();
		se.appendChild(createComment(doc, COMMENT_QPTL));
		se.appendChild(createElement(doc, QPTL_NAME, null, formula.getFormulaString()));
		return doc;
	}
}
