package file.xml;

import automata.State;
import automata.Transition;
import automata.fsa.FSATransition;
import automata.fsa.omega.ACC;
import automata.fsa.omega.OmegaAutomaton;
import automata.fsa.omega.Pair;

import file.ParseException;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The transducer of omega-automata: states with ID, position and label,
 * labelled transitions, initial states, the acceptance condition, the
 * description and the alphabet.
 * <pre>
 * &lt;structure type="omega"&gt;
 *   &lt;description&gt;infinitely often p&lt;/description&gt;
 *   &lt;alphabet&gt;&lt;prop&gt;p&lt;/prop&gt;&lt;/alphabet&gt;
 *   &lt;state id="0" x="100" y="100"&gt;&lt;label&gt;...&lt;/label&gt;&lt;/state&gt;
 *   &lt;transition from="0" to="0"&gt;p&lt;/transition&gt;
 *   &lt;initial&gt;0&lt;/initial&gt;
 *   &lt;acc type="buchi"&gt;&lt;stateID&gt;0&lt;/stateID&gt;&lt;/acc&gt;
 * &lt;/structure&gt;
 * </pre>
 * A generalized Buchi or Muller condition holds <code>set</code> elements of
 * state IDs, a Rabin or Streett condition <code>pair</code> elements with an
 * <code>E</code> and an <code>F</code> set.
 *
 */
public class AutomatonTransducer extends AbstractTransducer {
	/**
	 * The value that newEmptyDocument writes into the root's type attribute.
	 */
	private static final String type = "omega";

	/** the names of the acceptance types, by the type number of ACC */
	private static final String[] ACC_TYPES = { "none", "buchi", "gbuchi", "muller", "rabin", "streett" };

	public static final String DESCRIPTION_NAME = "description";
	public static final String ALPHABET_NAME = "alphabet";
	public static final String PROPOSITION_NAME = "prop";
	public static final String STATE_NAME = "state";
	public static final String LABEL_NAME = "label";
	public static final String TRANSITION_NAME = "transition";
	public static final String INITIAL_NAME = "initial";
	public static final String ACC_NAME = "acc";
	public static final String STATE_ID_NAME = "stateID";
	public static final String SET_NAME = "set";
	public static final String PAIR_NAME = "pair";
	public static final String E_NAME = "E";
	public static final String F_NAME = "F";

	public String getType() {
		return type;
	}

	public Serializable fromDOM(Document document) {
		Element root = document.getDocumentElement();
		OmegaAutomaton omega = new OmegaAutomaton();
		// Only the first description element counts; any later ones are ignored.
		List list = children(root, DESCRIPTION_NAME);
		if (!list.isEmpty())
			omega.setDescription(((Element) list.get(0)).getTextContent());
		list = children(root, ALPHABET_NAME);
		if (!list.isEmpty()) {
			// Only the first alphabet element is read; each prop text is trimmed before it joins
			// the alphabet.
			List props = children((Element) list.get(0), PROPOSITION_NAME);
			for (int i = 0; i < props.size(); i++)
				omega.expandAlphabetSet(((Element) props.get(i)).getTextContent().trim());
		}
		list = children(root, STATE_NAME);
		for (int i = 0; i < list.size(); i++) {
			Element e = (Element) list.get(i);
			// A missing id attribute reads as an empty string, which number rejects.
			int id = number(e.getAttribute("id"));
			// IDs must be unique: a second state with the same ID is refused rather than replacing
			// the first.
			if (omega.getStateWithID(id) != null)
				throw new ParseException("State " + id + " is defined twice.");
			Point point = null;
			// A point needs both coordinates; with only x or only y the state is created with a
			// null point.
			if (e.hasAttribute("x") && e.hasAttribute("y"))
				point = new Point(number(e.getAttribute("x")), number(e.getAttribute("y")));
			State state = omega.createState(point, id);
			List label = children(e, LABEL_NAME);
			if (!label.isEmpty())
				state.setLabel(((Element) label.get(0)).getTextContent(), false);
		}
		list = children(root, TRANSITION_NAME);
		for (int i = 0; i < list.size(); i++) {
			Element e = (Element) list.get(i);
			// The untrimmed text becomes the label, and from and to must name states read above;
			// e.g. from="0" to="1" with text p gives a transition from state 0 to state 1 labelled
			// p.
			omega.addTransition(new FSATransition(state(omega, e.getAttribute("from")),
					state(omega, e.getAttribute("to")), e.getTextContent()));
		}
		list = children(root, INITIAL_NAME);
		for (int i = 0; i < list.size(); i++)
			omega.addInitialState(state(omega, ((Element) list.get(i)).getTextContent()));
		list = children(root, ACC_NAME);
		if (!list.isEmpty()) {
			Element acc = (Element) list.get(0);
			short accType = -1;
			// The type name is searched for from index ACC.BUCHI on, so the index of the match is
			// the ACC type number; e.g. "muller" sits at index 3. An absent attribute reads as an
			// empty string and matches nothing.
			for (short t = ACC.BUCHI; t < ACC_TYPES.length; t++)
				if (ACC_TYPES[t].equals(acc.getAttribute("type")))
					accType = t;
			if (accType < 0)
				throw new ParseException("Unknown acceptance type \"" + acc.getAttribute("type") + "\".");
			Vector condition;
			// The shape of condition depends on the type: Buchi gives a Vector of States taken
			// from stateID children of acc itself, generalized Buchi and Muller a Vector of
			// Vectors with one per set element, and the remaining types a Vector of Pairs.
			if (accType == ACC.BUCHI) {
				condition = states(omega, acc);
			} else if (accType == ACC.GLBUCHI || accType == ACC.MULLER) {
				condition = new Vector();
				List sets = children(acc, SET_NAME);
				for (int i = 0; i < sets.size(); i++)
					condition.add(states(omega, (Element) sets.get(i)));
			} else {
				condition = new Vector();
				List pairs = children(acc, PAIR_NAME);
				for (int i = 0; i < pairs.size(); i++) {
					Element p = (Element) pairs.get(i);
					Pair pair = new Pair();
					List e = children(p, E_NAME), f = children(p, F_NAME);
					// A pair without an E or F child keeps whatever that field holds after new
					// Pair().
					if (!e.isEmpty())
						pair.E = states(omega, (Element) e.get(0));
					if (!f.isEmpty())
						pair.F = states(omega, (Element) f.get(0));
					condition.add(pair);
				}
			}
			omega.setACC(accType, condition);
		}
		return omega;
	}

	public Document toDOM(Serializable structure) {
		// The structure must be an OmegaAutomaton, or the cast throws.
		OmegaAutomaton omega = (OmegaAutomaton) structure;
		Document doc = newEmptyDocument();
		Element root = doc.getDocumentElement();
		if (omega.getDescription() != null)
			root.appendChild(createElement(doc, DESCRIPTION_NAME, null, omega.getDescription()));
		Element alphabet = createElement(doc, ALPHABET_NAME, null, null);
		// Sorting the alphabet through a TreeSet fixes the order of the prop elements, so saving
		// the same automaton twice gives the same text.
		for (Iterator it = new TreeSet(omega.getAlphabets()).iterator(); it.hasNext();)
			alphabet.appendChild(createElement(doc, PROPOSITION_NAME, null, (String) it.next()));
		root.appendChild(alphabet);
		State[] states = omega.getStates();
		for (int i = 0; i < states.length; i++) {
			Map attributes = new HashMap();
			attributes.put("id", "" + states[i].getID());
			// A state without a point gets no x and y, which fromDOM reads back as a null point.
			if (states[i].getPoint() != null) {
				attributes.put("x", "" + states[i].getPoint().x);
				attributes.put("y", "" + states[i].getPoint().y);
			}
			Element e = createElement(doc, STATE_NAME, attributes, null);
			if (states[i].getLabel() != null)
				e.appendChild(createElement(doc, LABEL_NAME, null, states[i].getLabel()));
			root.appendChild(e);
		}
		Transition[] trans = omega.getTransitions();
		for (int i = 0; i < trans.length; i++) {
			Map attributes = new HashMap();
			attributes.put("from", "" + trans[i].getFromState().getID());
			attributes.put("to", "" + trans[i].getToState().getID());
			// Every transition is cast to FSATransition to get its label.
			root.appendChild(createElement(doc, TRANSITION_NAME, attributes,
					((FSATransition) trans[i]).getLabel()));
		}
		Vector initial = omega.getInitialStates();
		for (int i = 0; i < initial.size(); i++)
			root.appendChild(createElement(doc, INITIAL_NAME, null, "" + ((State) initial.get(i)).getID()));
		Map attributes = new HashMap();
		// The acc element is always written, named by ACC_TYPES at the automaton's type number;
		// e.g. type number 4 writes "rabin".
		attributes.put("type", ACC_TYPES[omega.getACCType()]);
		Element acc = createElement(doc, ACC_NAME, attributes, null);
		appendCondition(doc, acc, omega.getACC());
		root.appendChild(acc);
		return doc;
	}

	/**
	 * append a part of the acceptance condition: a state, a pair, or a vector
	 * of states (as state IDs) or of sets (as set elements)
	 */
	private void appendCondition(Document doc, Element parent, Object part) {
		if (part instanceof State) {
			parent.appendChild(createElement(doc, STATE_ID_NAME, null, "" + ((State) part).getID()));
		} else if (part instanceof Pair) {
			Element pair = createElement(doc, PAIR_NAME, null, null);
			Element e = createElement(doc, E_NAME, null, null), f = createElement(doc, F_NAME, null, null);
			appendCondition(doc, e, ((Pair) part).E);
			appendCondition(doc, f, ((Pair) part).F);
			pair.appendChild(e);
			pair.appendChild(f);
			parent.appendChild(pair);
		} else {
			// Anything that is neither a State nor a Pair must be a List. Nested lists become set
			// elements and other items go straight under parent, so a Vector of States yields
			// stateID children of acc, a Vector of Vectors yields set elements, a Vector of Pairs
			// yields pair elements, and a Pair's E or F Vector yields stateIDs inside E or F.
			List list = (List) part;
			for (int i = 0; i < list.size(); i++) {
				Object item = list.get(i);
				if (item instanceof List) {
					Element set = createElement(doc, SET_NAME, null, null);
					appendCondition(doc, set, item);
					parent.appendChild(set);
				} else {
					appendCondition(doc, parent, item);
				}
			}
		}
	}

	/**
	 * the child elements with the tag
	 */
	private static List children(Element element, String tag) {
		// Only direct children whose tag matches exactly, in document order, so stateID elements
		// inside a set or pair are never taken as Buchi states.
		List list = new ArrayList();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE && nodes.item(i).getNodeName().equals(tag))
				list.add(nodes.item(i));
		return list;
	}

	/**
	 * the states whose IDs the stateID children of the element hold
	 */
	private static Vector states(OmegaAutomaton omega, Element element) {
		Vector states = new Vector();
		List ids = children(element, STATE_ID_NAME);
		for (int i = 0; i < ids.size(); i++)
			states.add(state(omega, ((Element) ids.get(i)).getTextContent()));
		return states;
	}

	private static State state(OmegaAutomaton omega, String id) {
		// number trims the ID, so " 3 " finds state 3; an ID with no state throws, quoting the
		// trimmed text.
		State state = omega.getStateWithID(number(id));
		if (state == null)
			throw new ParseException("No state with ID " + id.trim() + ".");
		return state;
	}

	private static int number(String s) {
		try {
			// Trimming lets whitespace around a number pass: "12" gives 12, while "x1" or a value
			// beyond the int range throws a ParseException that quotes the untrimmed text.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			throw new ParseException("\"" + s + "\" is not a number.");
		}
	}
}
