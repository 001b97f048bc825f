package file;

import automata.fsa.omega.OmegaAutomaton;

import file.xml.AbstractTransducer;
import file.xml.AutomatonTransducer;
import file.xml.LTLTransducer;
import file.xml.QPTLTransducer;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import logic.temporal.qptl.gui.QPTLFormula;
import ltl.LTLFormula;

import org.w3c.dom.Document;

/**
 * The codec of the XML files: automata, LTL formulas and QPTL formulas, told
 * apart by the type the root element names. The files end in
 * <code>.gff</code>.
 *
 */
public class XMLCodec extends Codec {
	/** the file name extension */
	public static final String SUFFIX = ".gff";

	/**
	 * the transducer of a structure, or null
	 */
	private static AbstractTransducer transducerFor(Serializable structure) {
		if (structure instanceof OmegaAutomaton)
			return new AutomatonTransducer();
		if (structure instanceof LTLFormula)
			return new LTLTransducer();
		if (structure instanceof QPTLFormula)
			return new QPTLTransducer();
		return null;
	}

	/**
	 * the transducer of a type named in a document, or null
	 */
	private static AbstractTransducer transducerFor(String type) {
		AbstractTransducer[] all = { new AutomatonTransducer(), new LTLTransducer(), new QPTLTransducer() };
		for (int i = 0; i < all.length; i++)
			if (all[i].getType().equals(type))
				return all[i];
		return null;
	}

	public Serializable decode(File file, Map parameters) {
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		} catch (Exception e) {
			throw new ParseException("Could not read " + file.getName() + ": " + e.getMessage());
		}
		String type = doc.getDocumentElement().getAttribute(AbstractTransducer.TYPE_ATTRIBUTE);
		AbstractTransducer transducer = transducerFor(type);
		if (transducer == null)
			throw new ParseException("Unknown structure type \"" + type + "\" in " + file.getName());
		return transducer.fromDOM(doc);
	}

	/**
	 * write the structure; a file name without the extension gets it
	 */
	public File encode(Serializable structure, File file, Map parameters) {
		AbstractTransducer transducer = transducerFor(structure);
		if (transducer == null)
			throw new ParseException("This structure cannot be saved.");
		if (!file.getName().toLowerCase().endsWith(SUFFIX))
			file = new File(file.getPath() + SUFFIX);
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.transform(new DOMSource(transducer.toDOM(structure)), new StreamResult(file));
		} catch (Exception e) {
			throw new ParseException("Could not write " + file.getPath() + ": " + e.getMessage());
		}
		return file;
	}

	public boolean canEncode(Serializable structure) {
		return transducerFor(structure) != null;
	}

	/**
	 * accepts directories and the files that end in <code>.gff</code>
	 */
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(SUFFIX);
	}

	public String getDescription() {
		return "Automaton and formula files (*" + SUFFIX + ")";
	}
}
