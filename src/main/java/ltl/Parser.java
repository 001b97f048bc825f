/*
 * Parses a temporal-logic formula from a character stream into an LTL tree, using a table-driven
 * shift/reduce loop in yyparse. The Lexer built in the Reader constructor supplies token codes and
 * fills yylval. Two parallel stacks hold parser states and semantic values. Each reduction builds
 * an LTL node from the values of the rule's right-hand side. The static helpers numOfOperand,
 * explainOP, graphExplainOP and OPSize map an LTL node's op code, which uses the same token
 * constants, to an arity, a printable symbol or a symbol width.
 */
package ltl;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.StringTokenizer;

import logic.temporal.qptl.parser.QPTLParserVal;

public class Parser {
	/**
	 * When true, debug() prints a trace of every lexer read, shift, reduce and recovery step in
	 * yyparse.
	 */
	boolean yydebug;
	/**
	 * Counts the syntax errors reported in the current parse; yyparse resets it to 0.
	 */
	int yynerrs;
	/**
	 * Error-recovery countdown: yyparse sets it to 3 on a syntax error and takes one off per
	 * shifted token, so a new "syntax error" is reported only after three clean shifts.
	 */
	int yyerrflag;
	/**
	 * Current lookahead token code: -1 means none has been read yet, 0 means end of input.
	 */
	int yychar;
	/**
	 * Starting capacity of both stacks; the state stack doubles past it, the value stack does not
	 * grow.
	 */
	static final int YYSTACKSIZE = 500;
	void debug(String msg) {
		if (yydebug)
			System.out.println(msg);
	}
	/**
	 * Parser states, with stateptr as the index of the top entry (-1 when empty).
	 */
	int[] statestk = new int[YYSTACKSIZE];
	int stateptr;
	int stateptrmax;
	int statemax;
	String yytext;

	/**
	 * Value of the rule being reduced; yyparse pushes it on the value stack after each reduction.
	 */
	QPTLParserVal yyval;
	/**
	 * Semantic value of the current token, pushed onto the value stack on every shift.
	 */
	QPTLParserVal yylval;

	/**
	 * Semantic values, kept in step with statestk but one entry shorter, because the initial state
	 * 0 is pushed without a value.
	 */
	QPTLParserVal[] valstk;
	int valptr;

	/**
	 * Token codes start at 257. The same codes serve as LTL op values in the helper methods below.
	 */
	public final static short OP_NEG = 257;
	public final static short OP_AND = 258;
	public final static short OP_OR = 259;
	public final static short OP_COND = 260;
	public final static short OP_BICOND = 261;
	public final static short OP_NEXT = 262;
	public final static short OP_EVENTUALLY = 263;
	public final static short OP_ALWAYS = 264;
	public final static short OP_UNTIL = 265;
	public final static short OP_RELEASE = 266;
	public final static short OP_WAITFOR = 267;
	public final static short OP_PREVIOUS = 268;
	public final static short OP_BEFORE = 269;
	public final static short OP_ONCE = 270;
	public final static short OP_SOFAR = 271;
	public final static short OP_SINCE = 272;
	public final static short OP_BACKTO = 273;
	public final static short OP_LPAR = 274;
	public final static short OP_RPAR = 275;
	public final static short ATOM = 276;
	public final static short AP = 277;
	public final static short ERROR = 278;
	/**
	 * Token code used in error recovery: yyparse looks for a stacked state that can shift this
	 * code.
	 */
	public final static short YYERRCODE = 256;
	/**
	 * Indexed by rule number, gives the nonterminal the rule produces; yyparse uses it after a
	 * reduction to pick the goto entry.
	 */
	final static short yylhs[] = { -1, 0, 1, 1, 4, 4, 4, 4, 2, 2, 7, 7, 5, 5,
			5, 5, 5, 5, 5, 5, 5, 8, 8, 8, 8, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 3,
			3, 3, 3, 3, 3, 3, 3, };
	/**
	 * Indexed by rule number, gives how many symbols the rule's right side has, and so how many
	 * states and values a reduction removes.
	 */
	final static short yylen[] = { 2, 1, 1, 1, 1, 1, 3, 3, 1, 1, 1, 1, 3, 3, 3,
			3, 3, 3, 3, 3, 1, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2,
			2, 2, 2, 2, 2, };
	/**
	 * Indexed by state, gives a rule to reduce by without reading a token, or 0 when the state
	 * must look at the lookahead.
	 */
	final static short yydefred[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			4, 0, 1, 3, 5, 0, 0, 0, 0, 0,
			35, 36, 37, 38, 39, 40, 41, 42, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 6, 7,
			26, 28, 30, 32, 34, 0, 0, 0, 0, 0,
			0, 25, 27, 29, 31, 33, 22, 24, 0, 0,
			0, 0, 21, 23, };
	/**
	 * Default goto state for each nonterminal, used when the yygindex lookup does not match the
	 * current state.
	 */
	final static short yydgoto[] = { 11, 12, 13, 14, 55, 16, 56, 18, 19, };
	/**
	 * Per-state base offset into yytable for shifts: base plus token code gives an index, which is
	 * valid only when yycheck holds that token code.
	 */
	final static short yysindex[] = { -173, -173, -173, -173, -173, -173,
			-173, -173, -173, -173,
			0, 0, 0, 0, 0, -180, -254, -160, -190, -240,
			0, 0, 0, 0, 0, 0, 0, 0, -275, -212,
			-173, -173, -173, -173, -173, -173, -173, -173, -173, -173,
			-173, -173, -173, -173, -173, -173, -173, -173, 0, 0,
			0, 0, 0, 0, 0, -180, -160, -228, -240, -228,
			-240, 0, 0, 0, 0, 0, 0, 0, -228, -240,
			-228, -240, 0, 0, };
	/**
	 * Per-state base offset for reductions, used like yysindex but yielding a rule number instead
	 * of a state.
	 */
	final static short yyrindex[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 59, 4, 1, 0, 11,
			0, 0, 0, 0, 0, 0, 0, 0, 0, -150,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 5, 9, 13, 17, 21,
			29, 0, 0, 0, 0, 0, 0, 0, 33, 37,
			39, 41, 0, 0, };
	/**
	 * Per-nonterminal base offset for gotos; the entry is valid only when yycheck at base plus
	 * state equals that state.
	 */
	final static short yygindex[] = { 0, 0, -7, 0, 42, 0, 3, -20, 22, };
	/**
	 * Highest valid index into yytable and yycheck; every lookup in yyparse is bounded by it.
	 */
	final static int YYTABLESIZE = 320;
	static short yytable[];
	static {
		// Fills yytable when the class loads, so the tables are ready before any parser runs.
		yytable();
	}

	/**
	 * Builds the shared action and goto table; indexes not assigned here keep Java's default of 0.
	 */
	static void yytable() {
		short yyt[] = new short[321];
		yyt[0] = 48;
		yyt[1] = 9;
		yyt[2] = 28;
		yyt[3] = 17;
		yyt[4] = 8;
		yyt[5] = 11;
		yyt[6] = 35;
		yyt[7] = 36;
		yyt[9] = 10;
		yyt[11] = 20;
		yyt[12] = 17;
		yyt[13] = 13;
		yyt[15] = 57;
		yyt[16] = 59;
		yyt[17] = 12;
		yyt[18] = 46;
		yyt[19] = 47;
		yyt[21] = 17;
		yyt[22] = 66;
		yyt[23] = 67;
		yyt[24] = 68;
		yyt[25] = 70;
		yyt[26] = 72;
		yyt[27] = 73;
		yyt[29] = 16;
		yyt[30] = 42;
		yyt[31] = 43;
		yyt[33] = 15;
		yyt[37] = 14;
		yyt[39] = 19;
		yyt[41] = 18;
		yyt[42] = 15;
		yyt[43] = 20;
		yyt[44] = 21;
		yyt[45] = 22;
		yyt[46] = 23;
		yyt[47] = 24;
		yyt[48] = 25;
		yyt[49] = 26;
		yyt[50] = 27;
		yyt[51] = 29;
		yyt[53] = 30;
		yyt[54] = 31;
		yyt[55] = 32;
		yyt[57] = 58;
		yyt[58] = 60;
		yyt[59] = 2;
		yyt[60] = 33;
		yyt[61] = 34;
		yyt[63] = 49;
		yyt[66] = 69;
		yyt[67] = 71;
		yyt[68] = 42;
		yyt[69] = 43;
		yyt[70] = 44;
		yyt[71] = 45;
		yyt[72] = 50;
		yyt[73] = 51;
		yyt[74] = 52;
		yyt[75] = 53;
		yyt[76] = 54;
		yyt[79] = 61;
		yyt[80] = 62;
		yyt[81] = 63;
		yyt[82] = 64;
		yyt[83] = 65;
		yyt[84] = 1;
		yyt[85] = 30;
		yyt[86] = 31;
		yyt[87] = 32;
		yyt[89] = 2;
		yyt[90] = 3;
		yyt[91] = 4;
		yyt[92] = 33;
		yyt[93] = 34;
		yyt[95] = 5;
		yyt[96] = 6;
		yyt[97] = 7;
		yyt[98] = 8;
		yyt[101] = 9;
		yyt[104] = 10;
		yyt[105] = 37;
		yyt[106] = 38;
		yyt[107] = 39;
		yyt[108] = 11;
		yyt[109] = 11;
		yyt[110] = 11;
		yyt[111] = 11;
		yyt[112] = 40;
		yyt[113] = 41;
		yyt[259] = 10;
		yyt[260] = 10;
		yyt[261] = 10;
		yyt[262] = 10;
		yyt[263] = 11;
		yyt[264] = 11;
		yyt[265] = 11;
		yyt[266] = 11;
		yyt[267] = 10;
		yyt[268] = 10;
		yyt[269] = 10;
		yyt[270] = 10;
		yyt[271] = 20;
		yyt[272] = 20;
		yyt[273] = 13;
		yyt[274] = 13;
		yyt[276] = 9;
		yyt[277] = 12;
		yyt[278] = 12;
		yyt[279] = 8;
		yyt[280] = 11;
		yyt[281] = 17;
		yyt[282] = 17;
		yyt[284] = 10;
		yyt[286] = 20;
		yyt[288] = 13;
		yyt[289] = 16;
		yyt[290] = 16;
		yyt[292] = 12;
		yyt[293] = 15;
		yyt[294] = 15;
		yyt[296] = 17;
		yyt[297] = 14;
		yyt[298] = 14;
		yyt[299] = 19;
		yyt[300] = 19;
		yyt[301] = 18;
		yyt[302] = 18;
		yyt[304] = 16;
		yyt[308] = 15;
		yyt[312] = 14;
		yyt[314] = 19;
		yyt[316] = 18;
		yyt[317] = 11;
		yyt[318] = 11;
		yyt[319] = 11;
		yyt[320] = 11;
		yytable = yyt;
	}

	static short yycheck[];
	static {
		yycheck();
	}

	/**
	 * Builds the guard table read together with yytable: a yytable entry counts only when the
	 * yycheck entry at the same index equals the token or state being looked up.
	 */
	static void yycheck() {
		short yyn[] = new short[321];
		yyn[0] = 275;
		yyn[2] = 9;
		yyn[6] = 260;
		yyn[7] = 261;
		yyn[8] = -1;
		yyn[10] = -1;
		yyn[12] = 9;
		yyn[14] = -1;
		yyn[15] = 35;
		yyn[16] = 36;
		yyn[18] = 258;
		yyn[19] = 259;
		yyn[20] = -1;
		yyn[22] = 42;
		yyn[23] = 43;
		yyn[24] = 44;
		yyn[25] = 45;
		yyn[26] = 46;
		yyn[27] = 47;
		yyn[28] = -1;
		yyn[30] = 258;
		yyn[31] = 259;
		yyn[32] = -1;
		yyn[34] = -1;
		yyn[35] = -1;
		yyn[36] = -1;
		yyn[38] = -1;
		yyn[40] = -1;
		yyn[43] = 1;
		yyn[44] = 2;
		yyn[45] = 3;
		yyn[46] = 4;
		yyn[47] = 5;
		yyn[48] = 6;
		yyn[49] = 7;
		yyn[50] = 8;
		yyn[51] = 9;
		yyn[52] = -1;
		yyn[53] = 265;
		yyn[54] = 266;
		yyn[55] = 267;
		yyn[56] = -1;
		yyn[57] = 35;
		yyn[58] = 36;
		yyn[60] = 272;
		yyn[61] = 273;
		yyn[62] = -1;
		yyn[63] = 275;
		yyn[64] = -1;
		yyn[65] = -1;
		yyn[66] = 44;
		yyn[67] = 45;
		yyn[68] = 258;
		yyn[69] = 259;
		yyn[70] = 260;
		yyn[71] = 261;
		yyn[72] = 30;
		yyn[73] = 31;
		yyn[74] = 32;
		yyn[75] = 33;
		yyn[76] = 34;
		yyn[77] = -1;
		yyn[78] = -1;
		yyn[79] = 37;
		yyn[80] = 38;
		yyn[81] = 39;
		yyn[82] = 40;
		yyn[83] = 41;
		yyn[84] = 257;
		yyn[85] = 265;
		yyn[86] = 266;
		yyn[87] = 267;
		yyn[88] = -1;
		yyn[89] = 262;
		yyn[90] = 263;
		yyn[91] = 264;
		yyn[92] = 272;
		yyn[93] = 273;
		yyn[94] = -1;
		yyn[95] = 268;
		yyn[96] = 269;
		yyn[97] = 270;
		yyn[98] = 271;
		yyn[99] = -1;
		yyn[100] = -1;
		yyn[101] = 274;
		yyn[102] = -1;
		yyn[103] = -1;
		yyn[104] = 277;
		yyn[105] = 265;
		yyn[106] = 266;
		yyn[107] = 267;
		yyn[108] = 258;
		yyn[109] = 259;
		yyn[110] = 260;
		yyn[111] = 261;
		yyn[112] = 272;
		yyn[113] = 273;
		yyn[114] = -1;
		yyn[115] = -1;
		yyn[116] = -1;
		yyn[117] = -1;
		yyn[118] = -1;
		yyn[119] = -1;
		yyn[120] = -1;
		yyn[121] = -1;
		yyn[122] = -1;
		yyn[123] = -1;
		yyn[124] = -1;
		yyn[125] = -1;
		yyn[126] = -1;
		yyn[127] = -1;
		yyn[128] = -1;
		yyn[129] = -1;
		yyn[130] = -1;
		yyn[131] = -1;
		yyn[132] = -1;
		yyn[133] = -1;
		yyn[134] = -1;
		yyn[135] = -1;
		yyn[136] = -1;
		yyn[137] = -1;
		yyn[138] = -1;
		yyn[139] = -1;
		yyn[140] = -1;
		yyn[141] = -1;
		yyn[142] = -1;
		yyn[143] = -1;
		yyn[144] = -1;
		yyn[145] = -1;
		yyn[146] = -1;
		yyn[147] = -1;
		yyn[148] = -1;
		yyn[149] = -1;
		yyn[150] = -1;
		yyn[151] = -1;
		yyn[152] = -1;
		yyn[153] = -1;
		yyn[154] = -1;
		yyn[155] = -1;
		yyn[156] = -1;
		yyn[157] = -1;
		yyn[158] = -1;
		yyn[159] = -1;
		yyn[160] = -1;
		yyn[161] = -1;
		yyn[162] = -1;
		yyn[163] = -1;
		yyn[164] = -1;
		yyn[165] = -1;
		yyn[166] = -1;
		yyn[167] = -1;
		yyn[168] = -1;
		yyn[169] = -1;
		yyn[170] = -1;
		yyn[171] = -1;
		yyn[172] = -1;
		yyn[173] = -1;
		yyn[174] = -1;
		yyn[175] = -1;
		yyn[176] = -1;
		yyn[177] = -1;
		yyn[178] = -1;
		yyn[179] = -1;
		yyn[180] = -1;
		yyn[181] = -1;
		yyn[182] = -1;
		yyn[183] = -1;
		yyn[184] = -1;
		yyn[185] = -1;
		yyn[186] = -1;
		yyn[187] = -1;
		yyn[188] = -1;
		yyn[189] = -1;
		yyn[190] = -1;
		yyn[191] = -1;
		yyn[192] = -1;
		yyn[193] = -1;
		yyn[194] = -1;
		yyn[195] = -1;
		yyn[196] = -1;
		yyn[197] = -1;
		yyn[198] = -1;
		yyn[199] = -1;
		yyn[200] = -1;
		yyn[201] = -1;
		yyn[202] = -1;
		yyn[203] = -1;
		yyn[204] = -1;
		yyn[205] = -1;
		yyn[206] = -1;
		yyn[207] = -1;
		yyn[208] = -1;
		yyn[209] = -1;
		yyn[210] = -1;
		yyn[211] = -1;
		yyn[212] = -1;
		yyn[213] = -1;
		yyn[214] = -1;
		yyn[215] = -1;
		yyn[216] = -1;
		yyn[217] = -1;
		yyn[218] = -1;
		yyn[219] = -1;
		yyn[220] = -1;
		yyn[221] = -1;
		yyn[222] = -1;
		yyn[223] = -1;
		yyn[224] = -1;
		yyn[225] = -1;
		yyn[226] = -1;
		yyn[227] = -1;
		yyn[228] = -1;
		yyn[229] = -1;
		yyn[230] = -1;
		yyn[231] = -1;
		yyn[232] = -1;
		yyn[233] = -1;
		yyn[234] = -1;
		yyn[235] = -1;
		yyn[236] = -1;
		yyn[237] = -1;
		yyn[238] = -1;
		yyn[239] = -1;
		yyn[240] = -1;
		yyn[241] = -1;
		yyn[242] = -1;
		yyn[243] = -1;
		yyn[244] = -1;
		yyn[245] = -1;
		yyn[246] = -1;
		yyn[247] = -1;
		yyn[248] = -1;
		yyn[249] = -1;
		yyn[250] = -1;
		yyn[251] = -1;
		yyn[252] = -1;
		yyn[253] = -1;
		yyn[254] = -1;
		yyn[255] = -1;
		yyn[256] = -1;
		yyn[257] = -1;
		yyn[258] = -1;
		yyn[259] = 258;
		yyn[260] = 259;
		yyn[261] = 260;
		yyn[262] = 261;
		yyn[263] = 258;
		yyn[264] = 259;
		yyn[265] = 260;
		yyn[266] = 261;
		yyn[267] = 258;
		yyn[268] = 259;
		yyn[269] = 260;
		yyn[270] = 261;
		yyn[271] = 260;
		yyn[272] = 261;
		yyn[273] = 260;
		yyn[274] = 261;
		yyn[275] = -1;
		yyn[276] = 275;
		yyn[277] = 260;
		yyn[278] = 261;
		yyn[279] = 275;
		yyn[280] = 275;
		yyn[281] = 260;
		yyn[282] = 261;
		yyn[283] = -1;
		yyn[284] = 275;
		yyn[285] = -1;
		yyn[286] = 275;
		yyn[287] = -1;
		yyn[288] = 275;
		yyn[289] = 260;
		yyn[290] = 261;
		yyn[291] = -1;
		yyn[292] = 275;
		yyn[293] = 260;
		yyn[294] = 261;
		yyn[295] = -1;
		yyn[296] = 275;
		yyn[297] = 260;
		yyn[298] = 261;
		yyn[299] = 260;
		yyn[300] = 261;
		yyn[301] = 260;
		yyn[302] = 261;
		yyn[303] = -1;
		yyn[304] = 275;
		yyn[305] = -1;
		yyn[306] = -1;
		yyn[307] = -1;
		yyn[308] = 275;
		yyn[309] = -1;
		yyn[310] = -1;
		yyn[311] = -1;
		yyn[312] = 275;
		yyn[313] = -1;
		yyn[314] = 275;
		yyn[315] = -1;
		yyn[316] = 275;
		yyn[317] = 258;
		yyn[318] = 259;
		yyn[319] = 260;
		yyn[320] = 261;
		yycheck = yyn;
	}

	/**
	 * State the parser enters after reducing to the start symbol from state 0.
	 */
	final static short YYFINAL = 11;
	/**
	 * Highest token code; yyname lookups are bounded by it.
	 */
	final static short YYMAXTOKEN = 278;
	/**
	 * Debug names indexed by token code: 0 is end of input, codes 257 to 278 carry their constant
	 * names, and null entries print as "illegal-symbol".
	 */
	final static String yyname[] = { "end-of-file",
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null,
			"OP_NEG", "OP_AND", "OP_OR",
			"OP_COND", "OP_BICOND", "OP_NEXT", "OP_EVENTUALLY", "OP_ALWAYS",
			"OP_UNTIL", "OP_RELEASE", "OP_WAITFOR", "OP_PREVIOUS",
			"OP_BEFORE", "OP_ONCE", "OP_SOFAR", "OP_SINCE", "OP_BACKTO",
			"OP_LPAR", "OP_RPAR", "ATOM", "AP", "ERROR", };
	/**
	 * Rule labels indexed by rule number, printed only in debug traces. Rule 0 is the accept rule,
	 * and each label's symbol count matches yylen for that rule.
	 */
	final static String yyrule[] = { "$accept : line", "line : pathfm",
			"pathfm : atomicfm", "pathfm : binaryfm", "atomicfm : AP",
			"atomicfm : unaryfm", "atomicfm : OP_LPAR binaryfm OP_RPAR",
			"atomicfm : OP_LPAR atomicfm OP_RPAR", "binaryfm : booleanbinary",
			"binaryfm : temporalbinary", "low : temporalbinary",
			"low : atomicfm", "booleanbinary : booleanbinary OP_COND booleanlow",
			"booleanbinary : booleanbinary OP_COND low",
			"booleanbinary : low OP_COND booleanlow",
			"booleanbinary : low OP_COND low",
			"booleanbinary : booleanbinary OP_BICOND booleanlow",
			"booleanbinary : booleanbinary OP_BICOND low",
			"booleanbinary : low OP_BICOND booleanlow",
			"booleanbinary : low OP_BICOND low", "booleanbinary : booleanlow",
			"booleanlow : booleanlow OP_AND low", "booleanlow : low OP_AND low",
			"booleanlow : booleanlow OP_OR low", "booleanlow : low OP_OR low",
			"temporalbinary : temporalbinary OP_UNTIL atomicfm",
			"temporalbinary : atomicfm OP_UNTIL atomicfm",
			"temporalbinary : temporalbinary OP_RELEASE atomicfm",
			"temporalbinary : atomicfm OP_RELEASE atomicfm",
			"temporalbinary : temporalbinary OP_WAITFOR atomicfm",
			"temporalbinary : atomicfm OP_WAITFOR atomicfm",
			"temporalbinary : temporalbinary OP_SINCE atomicfm",
			"temporalbinary : atomicfm OP_SINCE atomicfm",
			"temporalbinary : temporalbinary OP_BACKTO atomicfm",
			"temporalbinary : atomicfm OP_BACKTO atomicfm",
			"unaryfm : OP_NEG atomicfm", "unaryfm : OP_NEXT atomicfm",
			"unaryfm : OP_EVENTUALLY atomicfm", "unaryfm : OP_ALWAYS atomicfm",
			"unaryfm : OP_PREVIOUS atomicfm", "unaryfm : OP_BEFORE atomicfm",
			"unaryfm : OP_ONCE atomicfm", "unaryfm : OP_SOFAR atomicfm", };

	/**
	 * The only constructor that sets up a lexer; debugging is off, and the lexer gets this parser
	 * so it can set yylval.
	 */
	public Parser(Reader r) {
		this(false);
		lexer = new Lexer(r, this);
	}

	/**
	 * Turns an IOException into -1 after printing it; yyparse treats a negative code as end of
	 * input (0).
	 */
	private int yylex() {
		int yyl_return = -1;
		try {
			yyl_return = lexer.yylex();
		} catch (IOException e) {
			System.err.println("IO error :" + e);
		}
		return yyl_return;
	}

	/**
	 * Reports the message on standard error; parsing continues into error recovery.
	 */
	public void yyerror(String error) {
		System.err.println("Error: " + error);
	}

	/**
	 * Parses the file named by the first argument. A missing argument or an unreadable file raises
	 * an exception, which is caught and printed as a stack trace.
	 */
	public static void main(String args[]) throws IOException {

		try {
			Parser yyparser = new Parser(new FileReader(args[0]));
			yyparser.yyparse();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Formula from the last successful reduction to the start rule. The stack-underflow abort sets
	 * it to null; the end-of-input failure return leaves it as it was.
	 */
	LTL parseResult = null;
	Object NULL = null;
	String ins;
	StringTokenizer st;
	private Lexer lexer;

	/**
	 * Empties the state stack and gives the value stack new storage and fresh yyval/yylval objects
	 * before each parse.
	 */
	final boolean init_stacks() {
		stateptr = -1;
		val_init();
		return true;
	}

	/**
	 * Prints the first count entries of both stacks; count must not exceed either stack's length.
	 */
	void dump_stacks(int count) {
		int i;
		System.out.println("=index==state====value=     s:" + stateptr + "  v:"
				+ valptr);
		for (i = 0; i < count; i++)
			System.out.println(" " + i + "    " + statestk[i] + "      "
					+ valstk[i]);
		System.out.println("======================");
	}

	/**
	 * Grows on overflow: when the push at index 500 fails, the array is copied into one of 1000
	 * and the state is stored at the already incremented stateptr.
	 */
	final void state_push(int state) {
		try {
			stateptr++;
			statestk[stateptr] = state;
		} catch (ArrayIndexOutOfBoundsException e) {
			int oldsize = statestk.length;
			int newsize = oldsize * 2;
			int[] newstack = new int[newsize];
			System.arraycopy(statestk, 0, newstack, 0, oldsize);
			statestk = newstack;
			statestk[stateptr] = state;
		}
	}

	/**
	 * No underflow check; popping an empty stack raises ArrayIndexOutOfBoundsException.
	 */
	final int state_pop() {
		return statestk[stateptr--];
	}

	/**
	 * Removes cnt states by moving only the pointer.
	 */
	final void state_drop(int cnt) {
		stateptr -= cnt;
	}

	/**
	 * Reads the state relative entries below the top, so 0 is the top.
	 */
	final int state_peek(int relative) {
		return statestk[stateptr - relative];
	}

	void val_init() {
		valstk = new QPTLParserVal[YYSTACKSIZE];
		yyval = new QPTLParserVal();
		yylval = new QPTLParserVal();
		valptr = -1;
	}

	/**
	 * Unlike state_push this stack never grows; the guard compares valptr with YYSTACKSIZE before
	 * the pre-increment.
	 */
	void val_push(QPTLParserVal val) {
		if (valptr >= YYSTACKSIZE)
			return;
		valstk[++valptr] = val;
	}

	/**
	 * On an empty stack it returns a new empty value instead of failing, so error recovery can pop
	 * without checking.
	 */
	QPTLParserVal val_pop() {
		if (valptr < 0)
			return new QPTLParserVal();
		return valstk[valptr--];
	}

	/**
	 * A drop that would go below empty is ignored entirely: with valptr 0 and cnt 1 the computed
	 * index is -1, so valptr stays 0.
	 */
	void val_drop(int cnt) {
		int ptr;
		ptr = valptr - cnt;
		if (ptr < 0)
			return;
		valptr = ptr;
	}

	/**
	 * With relative 0 it returns the top value, with 2 the third from the top, as the reduction
	 * actions use them; past the bottom it returns a new empty value.
	 */
	QPTLParserVal val_peek(int relative) {
		int ptr;
		ptr = valptr - relative;
		if (ptr < 0)
			return new QPTLParserVal();
		return valstk[ptr];
	}

	/**
	 * Gives 2 for the binary boolean and temporal operators and 1 for every other op, atoms
	 * included.
	 */
	public static short numOfOperand(LTL formula) {
		short num = 1;
		switch (formula.op) {
		case OP_AND:
		case OP_OR:
		case OP_COND:
		case OP_BICOND:
		case OP_UNTIL:
		case OP_RELEASE:
		case OP_WAITFOR:
		case OP_SINCE:
		case OP_BACKTO:
			num = 2;
			break;
		default:
			break;
		}
		return num;
	}

	/**
	 * Same symbols as explainOP, except that the unary temporal operators (next, eventually,
	 * always, previous, before, once, so-far) leave str null, so the caller gets null for them.
	 */
	public static String graphExplainOP(LTL formula) {
		String str = null;
		switch (formula.op) {
		case OP_NEG:
			str = "~";
			break;
		case OP_AND:
			str = "/\\";
			break;
		case OP_OR:
			str = "\\/";
			break;
		case OP_COND:
			str = "-->";
			break;
		case OP_BICOND:
			str = "<-->";
			break;
		case OP_NEXT:
			break;
		case OP_EVENTUALLY:
			break;
		case OP_ALWAYS:
			break;
		case OP_UNTIL:
			str = "U";
			break;
		case OP_RELEASE:
			str = "R";
			break;
		case OP_WAITFOR:
			str = "W";
			break;
		case OP_PREVIOUS:
			break;
		case OP_BEFORE:
			break;
		case OP_ONCE:
			break;
		case OP_SOFAR:
			break;
		case OP_SINCE:
			str = "S";
			break;
		case OP_BACKTO:
			str = "B";
			break;
		case OP_LPAR:
			str = "(";
			break;
		case OP_RPAR:
			str = ")";
			break;
		case AP:
			str = formula.ap;
			break;
		case ERROR:
			str = "ERROR";
			break;
		default:
			str = "impossible token";
			break;
		}
		return str;
	}

	/**
	 * Maps an op code to its printable symbol; for an AP node it returns the node's ap text, and
	 * unknown codes give "impossible token".
	 */
	public static String explainOP(LTL formula) {
		String str = null;
		switch (formula.op) {
		case OP_NEG:
			str = "~";
			break;
		case OP_AND:
			str = "/\\";
			break;
		case OP_OR:
			str = "\\/";
			break;
		case OP_COND:
			str = "-->";
			break;
		case OP_BICOND:
			str = "<-->";
			break;
		case OP_NEXT:
			str = "X";
			break;
		case OP_EVENTUALLY:
			str = "F";
			break;
		case OP_ALWAYS:
			str = "G";
			break;
		case OP_UNTIL:
			str = "U";
			break;
		case OP_RELEASE:
			str = "R";
			break;
		case OP_WAITFOR:
			str = "W";
			break;
		case OP_PREVIOUS:
			str = "(-)";
			break;
		case OP_BEFORE:
			str = "(~)";
			break;
		case OP_ONCE:
			str = "<->";
			break;
		case OP_SOFAR:
			str = "[-]";
			break;
		case OP_SINCE:
			str = "S";
			break;
		case OP_BACKTO:
			str = "B";
			break;
		case OP_LPAR:
			str = "(";
			break;
		case OP_RPAR:
			str = ")";
			break;
		case AP:
			str = formula.ap;
			break;
		case ERROR:
			str = "ERROR";
			break;
		default:
			str = "impossible token";
			break;
		}
		return str;
	}

	/**
	 * Gives the printed width of each op's symbol as produced by explainOP, e.g. 4 for OP_BICOND's
	 * "<-->" and the ap length for an AP. The exceptions are the parentheses and unknown codes,
	 * which count 0.
	 */
	public static int OPSize(LTL formula) {
		int size = 0;
		switch (formula.op) {
		case OP_NEG:
			size = 1;
			break;
		case OP_AND:
			size = 2;
			break;
		case OP_OR:
			size = 2;
			break;
		case OP_COND:
			size = 3;
			break;
		case OP_BICOND:
			size = 4;
			break;
		case OP_NEXT:
			size = 1;
			break;
		case OP_EVENTUALLY:
			size = 1;
			break;
		case OP_ALWAYS:
			size = 1;
			break;
		case OP_UNTIL:
			size = 1;
			break;
		case OP_RELEASE:
			size = 1;
			break;
		case OP_WAITFOR:
			size = 1;
			break;
		case OP_PREVIOUS:
			size = 3;
			break;
		case OP_BEFORE:
			size = 3;
			break;
		case OP_ONCE:
			size = 3;
			break;
		case OP_SOFAR:
			size = 3;
			break;
		case OP_SINCE:
			size = 1;
			break;
		case OP_BACKTO:
			size = 1;
			break;
		case OP_LPAR:
			size = 0;
			break;
		case OP_RPAR:
			size = 0;
			break;
		case AP:
			size = (formula.ap.length());
			break;
		case ERROR:
			size = 5;
			break;
		default:
			size = 0;
			break;
		}
		return size;
	}

	/**
	 * Negative codes are shown as 0 (end of input), and codes with no name print as
	 * "illegal-symbol".
	 */
	void yylexdebug(int state, int ch) {
		String s = null;
		if (ch < 0)
			ch = 0;
		if (ch <= YYMAXTOKEN)
			s = yyname[ch];
		if (s == null)
			s = "illegal-symbol";
		debug("state " + state + ", reading " + ch + " (" + s + ")");
	}

	/**
	 * Scratch registers of yyparse, held as fields: yyn carries a table index or rule number, yym
	 * a right-side length and then a nonterminal, and yys a token name for debug output.
	 */
	int yyn;
	int yym;
	int yystate;
	String yys;

	/**
	 * Table-driven LR parse over the lexer's tokens. Returns 0 when the start symbol is accepted
	 * at end of input, and 1 when error recovery meets end of input or finds no state to resume.
	 */
	int yyparse() {
		// The initial state is pushed with no value, so the value stack stays one entry shorter
		// than the state stack.
		init_stacks();
		yynerrs = 0;
		yyerrflag = 0;
		yychar = -1;

		yystate = 0;
		state_push(yystate);
		search: while (true) {
			boolean doaction = true;
			if (yydebug)
				debug("loop");
			// A nonzero default reduction skips the inner loop, so no token is read in that state.
			yyn = yydefred[yystate];
			while (yyn == 0) {
				if (yydebug)
					debug("yyn:" + yyn + "  state:" + yystate + "  yychar:"
							+ yychar);
				// A token is read only when none is pending, and any negative lexer result becomes
				// 0 for end of input.
				if (yychar < 0) {
					yychar = yylex();
					if (yydebug)
						debug(" next yychar:" + yychar);
					if (yychar < 0) {
						yychar = 0;
						if (yydebug)
							yylexdebug(yystate, yychar);
					}
				}
				// Shift when the base for this state plus the token code lands in range and
				// yycheck confirms the token; the new state and yylval are pushed and the
				// lookahead is consumed.
				yyn = yysindex[yystate];
				if ((yyn != 0) && ((yyn += yychar) >= 0)
						&& (yyn <= YYTABLESIZE) && (yycheck[yyn] == yychar)) {
					if (yydebug)
						debug("state " + yystate + ", shifting to state "
								+ yytable[yyn]);
					yystate = yytable[yyn];
					state_push(yystate);
					val_push(yylval);
					yychar = -1;
					// Each clean shift brings recovery closer to ending; after three, errors are
					// reported again.
					if (yyerrflag > 0)
						--yyerrflag;
					doaction = false;
					break;
				}
				// No shift, so the reduce table is tried with the same index scheme; a match
				// leaves the rule number in yyn for the action switch.
				yyn = yyrindex[yystate];
				if ((yyn != 0) && ((yyn += yychar) >= 0)
						&& (yyn <= YYTABLESIZE) && (yycheck[yyn] == yychar)) {
					if (yydebug)
						debug("reduce");
					yyn = yytable[yyn];
					doaction = true;
					break;
				}
				// Errors are reported and counted only outside recovery, so one bad token produces
				// a single message.
				if (yyerrflag == 0) {
					yyerror("syntax error");
					yynerrs++;
				}
				// First error since recovery ended: pop states and values until a state can shift
				// YYERRCODE, then resume from it.
				if (yyerrflag < 3) {
					yyerrflag = 3;
					while (true) {
						// Every state popped and none shifts YYERRCODE: the parse fails with no tree.
						if (stateptr < 0) {
							yyerror("stack underflow. aborting...");
							parseResult = null;
							return 1;
						}
						// Same shift test as above, but with YYERRCODE in place of the lookahead.
						yyn = yysindex[state_peek(0)];
						if ((yyn != 0) && ((yyn += YYERRCODE) >= 0)
								&& (yyn <= YYTABLESIZE)
								&& (yycheck[yyn] == YYERRCODE)) {
							if (yydebug)
								debug("state " + state_peek(0)
										+ ", error recovery shifting to state "
										+ yytable[yyn] + " ");
							yystate = yytable[yyn];
							state_push(yystate);
							val_push(yylval);
							doaction = false;
							break;
						}
						if (yydebug)
							debug("error recovery discarding state "
									+ state_peek(0) + " ");
						// The value is popped along with the state to keep both stacks aligned; on
						// an empty value stack val_pop returns a fresh value.
						state_pop();
						val_pop();
					}
				} else {
					// Still in recovery: the bad token is discarded and the next is read, but at
					// end of input nothing is left to discard, so the parse fails.
					if (yychar == 0) {
						return 1;
					}
					if (yydebug) {
						yys = null;
						if (yychar <= YYMAXTOKEN)
							yys = yyname[yychar];
						if (yys == null)
							yys = "illegal-symbol";
						debug("state " + yystate
								+ ", error recovery discards token " + yychar
								+ " (" + yys + ")");
					}
					yychar = -1;
				}
				yyn = yydefred[yystate];
			}
			if (doaction) {
				// yyval starts as the leftmost right-side value, as val_peek(yym - 1) gives it.
				// For rule 6, OP_LPAR binaryfm OP_RPAR with length 3, that is the OP_LPAR value,
				// which the action replaces with the inner formula at val_peek(1).
				yym = yylen[yyn];
				if (yydebug)
					debug("state " + yystate + ", reducing " + yym
							+ " by rule " + yyn + " (" + yyrule[yyn] + ")");
				// Rules with an empty right side would keep the previous yyval.
				if (yym > 0)
					yyval = val_peek(yym - 1);
				switch (yyn) {
				case 1:
					// top-level nonterminal: keep and print the parsed formula
					parseResult = (LTL) val_peek(0).obj;
					System.out.println(parseResult.showFormula());
					break;
				case 2:
					yyval.obj = val_peek(0).obj;
					break;
				case 3:
					yyval.obj = val_peek(0).obj;
					break;
				// An atom becomes a leaf LTL node carrying the token's string value and no
				// children.
				case 4:
					yyval.obj = new LTL(AP, val_peek(0).sval, null, null);
					break;
				case 5:
					yyval.obj = val_peek(0).obj;
					break;
				case 6:
					yyval.obj = val_peek(1).obj;
					break;
				case 7:
					yyval.obj = val_peek(1).obj;
					break;
				case 8:
					yyval.obj = val_peek(0).obj;
					break;
				case 9:
					yyval.obj = val_peek(0).obj;
					break;
				case 10:
					yyval.obj = val_peek(0).obj;
					break;
				case 11:
					yyval.obj = val_peek(0).obj;
					break;
				// Binary rules: the operator token sits in the middle, so its code is at
				// val_peek(1), the left operand at val_peek(2) and the right at val_peek(0).
				case 12:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 13:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 14:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 15:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 16:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 17:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 18:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 19:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 20:
					yyval.obj = val_peek(0).obj;
					break;
				case 21:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 22:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 23:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 24:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 25:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 26:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 27:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 28:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 29:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 30:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 31:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 32:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 33:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				case 34:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(2).obj, val_peek(0).obj);
					break;
				// Unary rules: the operator token comes first, at val_peek(1), and its single
				// operand is at val_peek(0).
				case 35:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(0).obj, null);
					break;
				case 36:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(0).obj, null);
					break;
				case 37:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(0).obj, null);
					break;
				case 38:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(0).obj, null);
					break;
				case 39:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(0).obj, null);
					break;
				case 40:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(0).obj, null);
					break;
				case 41:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(0).obj, null);
					break;
				case 42:
					yyval.obj = new LTL(val_peek(1).ival, val_peek(0).obj, null);
					break;
				default:
					break;
				}
				if (yydebug)
					debug("reduce");
				state_drop(yym); // we just reduced yylen states
				yystate = state_peek(0); // get new state
				val_drop(yym); // corresponding value drop
				yym = yylhs[yyn]; // select next nonterminal (on lhs)
				if (yystate == 0 && yym == 0) { // back in state 0 with the start symbol
					if (yydebug)
						debug("After reduction, shifting from state 0 to state " + YYFINAL + "");
					yystate = YYFINAL;
					state_push(YYFINAL);
					val_push(yyval); // also save the semantic value of parsing
					// Accepting needs end of input, so a lookahead is read here if none is
					// pending; any other token sends the loop on from YYFINAL.
					if (yychar < 0) {
						yychar = yylex();
						if (yychar < 0)
							yychar = 0;
						if (yydebug)
							yylexdebug(yystate, yychar);
					}
					if (yychar == 0) // end of input: accept
						break search;
				} else {
					// The goto lookup uses the state under the removed right side: base plus that
					// state must be in range and confirmed by yycheck, else the default from
					// yydgoto applies.
					yyn = yygindex[yym]; // find out where to go
					if ((yyn != 0) && (yyn += yystate) >= 0 &&
							yyn <= YYTABLESIZE && yycheck[yyn] == yystate)
						yystate = yytable[yyn];
					else
						yystate = yydgoto[yym];
					if (yydebug)
						debug("after reduction, shifting from state " + state_peek(0) + " to state " + yystate + "");
					state_push(yystate);
					val_push(yyval);
				}
			}
		}
		return 0;
	}

	/**
	 * Runs one parse and discards its status code; the result, if any, is in parseResult.
	 */
	public void run() {
		yyparse();
	}

	/**
	 * Leaves the lexer unset, so yyparse can only read tokens once a lexer has been provided by
	 * the Reader constructor.
	 */
	public Parser() {

	}

	/**
	 * Sets only the trace flag; the Reader constructor calls it before creating the lexer.
	 */
	public Parser(boolean debugMe) {
		yydebug = debugMe;
	}
}
