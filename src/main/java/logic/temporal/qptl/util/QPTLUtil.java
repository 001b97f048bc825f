/*
 * Parses a QPTL formula string for the GUI, reporting problems in error dialogs over the given
 * parent component instead of throwing.
 */
package logic.temporal.qptl.util;

import gui.action.OptionPaneFactory;

import java.awt.Component;

import javax.swing.JOptionPane;

import logic.temporal.qptl.QPTL;
import logic.temporal.qptl.parser.ParseException;
import logic.temporal.qptl.parser.QPTLParser;
import logic.temporal.qptl.parser.TokenMgrError;

public class QPTLUtil {

    /**
     * Returns the parsed formula, or null after showing a dialog when formula is null or the
     * parser rejects it, so callers must check for null. Only null is screened before parsing;
     * every other string goes to QPTLParser.qptl.
     */
    public static QPTL parse(Component parent, String formula) {

        QPTL f = null;

        if (formula == null) {
            OptionPaneFactory.showMessageDialog(parent,
                    "The QPTL formula is empty",
                    "Empty formula",
                                    JOptionPane.ERROR_MESSAGE);
        } else {

            System.out.println(new StringBuffer("QPTLUtil: Formula string to be parsed is ").append(formula).toString());
            QPTLParser parser = new QPTLParser(formula);
            try {
                f = parser.qptl();
                System.out.println(new StringBuffer("QPTLUtil: Parsed QPTL formula is ").append(f.toString()).toString());
            } catch (ParseException ex) {
                System.out.println("QPTLUtil: Parse error.");
                OptionPaneFactory.showMessageDialog(parent,
                        "Syntax error in the QPTL formula.",
                        "Illegal Format",
                        JOptionPane.ERROR_MESSAGE);
            } catch (TokenMgrError e) {
                System.out.println("QPTLUtil: Token manager error.");
                OptionPaneFactory.showMessageDialog(parent,
                        "Syntax error in the QPTL formula.",
                        "Illegal Format",
                        JOptionPane.ERROR_MESSAGE);
            }
        }



        return f;
    }
}
