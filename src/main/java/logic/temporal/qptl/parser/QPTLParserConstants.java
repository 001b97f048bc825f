/*
 * Token kind numbers for the QPTL parser, plus the DEFAULT lexical state and a table of token
 * spellings indexed by those numbers.
 */
package logic.temporal.qptl.parser;

public interface QPTLParserConstants {

    int EOF = 0;
    int TT = 5;
    int FF = 6;
    int NEG = 7;
    int AND = 8;
    int OR = 9;
    int IFF = 10;
    int IMP = 11;
    int X = 12;
    int F = 13;
    int G = 14;
    int U = 15;
    int W = 16;
    int R = 17;
    int Y = 18;
    int Z = 19;
    int O = 20;
    int H = 21;
    int S = 22;
    int B = 23;
    int A = 24;
    int E = 25;
    int LPAR = 26;
    int RPAR = 27;
    int COLON = 28;
    int PROP = 29;

    int DEFAULT = 0;

    /**
     * Index k describes token kind k; indices 1 to 4 are space, tab, newline and carriage return,
     * which get no named constant. Quoted entries are fixed spellings, while angle-bracketed
     * entries name kinds whose spelling is not fixed here.
     */
    String[] tokenImage = {
        "<EOF>",
        "\" \"",
        "\"\\t\"",
        "\"\\n\"",
        "\"\\r\"",
        "\"tt\"",
        "\"ff\"",
        "<NEG>",
        "<AND>",
        "<OR>",
        "\"<-->\"",
        "\"-->\"",
        "<X>",
        "<F>",
        "<G>",
        "\"U\"",
        "\"W\"",
        "\"R\"",
        "<Y>",
        "<Z>",
        "<O>",
        "<H>",
        "\"S\"",
        "\"B\"",
        "\"A\"",
        "\"E\"",
        "\"(\"",
        "\")\"",
        "\":\"",
        "<PROP>"
    };

}
