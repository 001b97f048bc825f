/*
 * Holds a parser value as an int, double, String or Object; each constructor sets just its
 * matching field.
 */
package logic.temporal.qptl.parser;

public class QPTLParserVal {

    public int ival;
    public double dval;
    public String sval;
    public Object obj;

    public QPTLParserVal() {}

    public QPTLParserVal(int val) { ival = val; }

    public QPTLParserVal(double val) { dval = val; }

    public QPTLParserVal(String val) { sval = val; }

    public QPTLParserVal(Object val) { obj = val; }
}
