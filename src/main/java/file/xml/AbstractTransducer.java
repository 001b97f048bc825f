package file.xml;

import file.ParseException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Turns one kind of structure into a DOM document and back. The document is a
 * comment followed by the root element <code>structure</code>, whose
 * <code>type</code> attribute names the kind of structure.
 *
 */
public abstract class AbstractTransducer {
	/** the name of the root element */
	public static final String STRUCTURE_NAME = "structure";

	/** the attribute of the root element that names the type */
	public static final String TYPE_ATTRIBUTE = "type";

	/**
	 * the type this transducer reads and writes, named in the root element
	 * @return String
	 */
	public abstract String getType();

	/**
	 * the structure a document holds
	 * @param document
	 * @return Serializable
	 * @throws ParseException if the document does not hold such a structure
	 */
	public abstract Serializable fromDOM(Document document);

	/**
	 * the document that holds a structure
	 * @param structure
	 * @return Document
	 */
	public abstract Document toDOM(Serializable structure);

	/**
	 * a document with a comment and an empty root element of this type
	 * @return Document
	 */
	protected Document newEmptyDocument() {
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new ParseException("Could not create an XML document: " + e.getMessage());
		}
		doc.appendChild(createComment(doc, "Created with the omega-automata editor."));
		Element root = doc.createElement(STRUCTURE_NAME);
		root.setAttribute(TYPE_ATTRIBUTE, getType());
		doc.appendChild(root);
		return doc;
	}

	/**
	 * the text of each child element, by tag name; a later child with the same
	 * tag replaces an earlier one
	 * @param element
	 * @return Map of String to String
	 */
	protected Map elementsToText(Element element) {
		Map map = new HashMap();
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE)
				map.put(child.getNodeName(), child.getTextContent());
		}
		return map;
	}

	/**
	 * a new element
	 * @param document
	 * @param tag the tag name
	 * @param attributes attribute names to values, may be null
	 * @param text the text inside, may be null
	 * @return Element
	 */
	protected Element createElement(Document document, String tag, Map attributes, String text) {
		Element element = document.createElement(tag);
		if (attributes != null)
			for (Iterator it = attributes.keySet().iterator(); it.hasNext();) {
				String name = (String) it.next();
				element.setAttribute(name, String.valueOf(attributes.get(name)));
			}
		if (text != null)
			element.appendChild(document.createTextNode(text));
		return element;
	}

	/**
	 * a new comment
	 * @param document
	 * @param comment the text of the comment
	 * @return Comment
	 */
	protected Comment createComment(Document document, String comment) {
		return document.createComment(comment);
	}
}
