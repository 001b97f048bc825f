package file.xml;

import file.ParseException;

import java.io.Serializable;
import java.util.Map;

import ltl.LTLFormula;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LTLTransducer 
extends		AbstractTransducer {
	// ======================================================
	// Class constants.
	private static final String type = "ltl";
	
	/** Tag name used for the LTL formula. */
	public static final String LTL_NAME  = "ltlformula";
	
	/** Comment inserted before the LTL formula. */
	private static final String COMMENT_LTL =
		"The LTL formula.";
	
	// ======================================================
	// Methods.
	public String getType() {
		return type; 
	}
	
	public Serializable fromDOM(Document document) {
		Map e2t = elementsToText(document.getDocumentElement());
		String formulaString = (String) e2t.get(LTL_NAME); 
		 
		if (formulaString == null) {
			// A missing tag is rejected; only a tag present but mapped to null falls back to an
			// empty formula.
			if (!e2t.containsKey(LTL_NAME)) {
				throw new ParseException("LTL formula structure has no ltlformula tag!");
			}
			 
			// No formula text given: use an empty formula.
			formulaString = "";
		}  
		  
		return new LTLFormula(formulaString);
	}
	
	public org.w3c.dom.Document toDOM(Serializable structure) {
		LTLFormula formula = (LTLFormula) structure;
		Document doc = newEmptyDocument();
		Element se = doc.getDocumentElement();
		
		 /* Add comments to the DOM document. */  
		se.appendChild(createComment
				(doc, COMMENT_LTL));
		// The formula text goes in one element under the root, named so fromDOM finds it under
		// LTL_NAME.
		se.appendChild(createElement(doc, LTL_NAME, null, formula.asString()));
		return doc;
	}
	
	protected Document newEmptyDocument() {
		Document doc = super.newEmptyDocument();
		NodeList ls = doc.getChildNodes();
		// Only the first top-level comment gets the fixed note; without one, the document is
		// returned unchanged.
		for (int i = 0; i < ls.getLength(); i++) {
			Node nodei = ls.item(i);
			if (nodei.getNodeType() == Node.COMMENT_NODE) {
				nodei.setNodeValue("Created with GOAL 2007-02-06.");
				break;
			}
		}
		return doc;
	}
}
