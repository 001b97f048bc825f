package automata.fsa.omega;

import automata.State;
import automata.fsa.FSAConfiguration;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * Represents a single configuration during the course of an omega non-det finite automaton's
 * (OMANFA) operation.  Keeps track of both the current state and the remaining 
 * unprocessed input.
 *
 */
public class OMAConfiguration extends FSAConfiguration
{
	boolean inf = false;
	boolean onceOmega = false;
	private boolean isRej = false;
	private ArrayList childs = new ArrayList();

	/**
	 * Creates new configuration with the given state, parent, input and unprocessedInput by
	 * running super's constructor method.
	 *
	 * @param state The state of the configuration being created
	 * @param parent The parent configuration, or null
	 * @param input The total input
	 * @param unprocessedInput The remaining input for this configuration
	 */
	public OMAConfiguration(State state, OMAConfiguration parent,String input, String unprocessedInput)
	{
		super(state,parent,input,unprocessedInput);
		// Both flags pass from parent to child, so once set they stay set for every later
		// configuration on that path.
		if (parent != null && parent.inf)
			inf = true;
		if (parent != null && parent.onceOmega)
			onceOmega = true;
	}
	
	/**
	 * Creates new configuration as an exact copy of the given configuration
	 *
	 * @param copy The configuration to be copied
	 */
	public OMAConfiguration(OMAConfiguration copy)
	{
		// The copy gets the same parent but an empty child list, and isRej is not carried over.
		super(copy.getCurrentState(), (OMAConfiguration) copy.getParent(),copy.myInput,copy.myUnprocessedInput);
		inf = copy.inf;
		onceOmega = copy.onceOmega;
	}
	
	/**
	 * Returns the first symbol of the finite part if one remains, otherwise the first symbol of
	 * the loop, otherwise "".
	 */
	public String getNextAlphabet()
	{
		
		String[][] temp = parseUnProcessedInput();
		
		if (temp == null)
			return "";
		if (temp[0].length != 0)
			return temp[0][0];
		if (temp[1].length != 0)
			return temp[1][0];
			
		return "";
	}
	
	public void setInf()
	{
		inf = true;
	}
	
	public void addChild(OMAConfiguration next)
	{
		// Children are compared with equals, so a child equal to one already stored is not added
		// again.
		if (childs.contains(next))
			return;
		childs.add(next);
	}
	
	public OMAConfiguration[] getChilds()
	{
		return (OMAConfiguration[])childs.toArray(new OMAConfiguration[0]);
	}
	
	public boolean hasChild(OMAConfiguration one)
	{
		return childs.contains(one);
	}
	
	public boolean isInOmegaString()
	{
		return inf;
	}

	/**
	 * Walks up the parents while they are inside a repeated loop pass until it reaches an ancestor
	 * equal to this one. The states on that path form one cycle. Returns null if the chain ends or
	 * leaves the loop first. The list begins with the parent and ends with the equal ancestor.
	 */
	public OMAConfiguration[] getCycle()
	{
		OMAConfiguration next = this;
		OMAConfiguration cur = (OMAConfiguration)next.getParent();
		ArrayList cycle = new ArrayList();
		while (cur != null && cur.onceOmega)
		{
			cycle.add(cur);
			if (cur.equals(next))
				return (OMAConfiguration[])cycle.toArray(new OMAConfiguration[0]);
			cur = (OMAConfiguration)cur.getParent();
		}
		return null;
	}
	
	/**
	 * Only a configuration that closes a cycle can be judged. A failed check is remembered for
	 * isReject, but a missing cycle is not.
	 */
	public boolean isAccept()
	{
		if (!isInOmegaString())
			return false;
		OMAConfiguration[] infConf = getCycle();
		if (infConf == null)
			return false;
		ArrayList infSet = new ArrayList();
		for (int i = 0; i < infConf.length; i++)
		{
			infSet.add(infConf[i].getCurrentState());
		}
		boolean accept = getAutomaton().isAccept(infSet);
		if (!accept)
			isRej = true;
		return accept;
	}
	
	public boolean isReject()
	{
		return isRej;
	}
	
	
	public OmegaAutomaton getAutomaton()
	{
		return (OmegaAutomaton)this.getCurrentState().getAutomaton();
	}
	
	public void setInput(String input)
	{
		this.myInput = input;
	}

	/**
	 * Returns a string representation of this configuration.
	 *
	 * @return The string representation of this configuration.
	 */
	public String toString()
	{
		return super.toString() + ": " + getUnprocessedInput();
	}
	
	/**
	 * Compares to configurations with the same current state and the same
	 * remaining input.
	 *
	 * @param configuration The configuration being compared against.
	 * @return True if <em>this</em> and <em>configuration</em> have the same
	 * current state and the same remaining input; false otherwise
	 */
	public boolean equals(Object configuration)
	{
		if (configuration == this)
			return true;
		
		try
		{
			OMAConfiguration config = (OMAConfiguration) configuration;
			// States are compared by reference.
			if(config.getCurrentState() != getCurrentState())
			  return false;
			
			boolean isSame = false;
			
		  String[][] type1 = parseUnProcessedInput();
		  String[][] type2 = config.parseUnProcessedInput();
		  // Swaps the two so that type1 has the longer finite prefix.
		  if (type1[0].length < type2[0].length)
		  {
		  	String[][] temp = type1;
		  	type1 = type2;
		  	type2 = temp;
		  }
		  isSame = compareStringList(type1[0],0,type2[0],0,type2[0].length);
		  if (!isSame)
		  	return false;
		  // The extra prefix symbols of type1 must match the start of type2's loop. For example,
		  // [a,b,c] against [a] with loop [b,c] gives offset 2 and compares [b,c].
		  int offset = type1[0].length - type2[0].length;
		  isSame = compareStringList(type1[0],type2[0].length,getLoopString(type2[1],0,offset),0,offset);
		  if (!isSame)
		  	return false;
		  
		  int gcd = (new BigInteger(String.valueOf(type1[1].length)).gcd(new BigInteger(String.valueOf(type2[1].length)))).intValue();
		  // A zero gcd means both loops are empty, and the finite parts were already found equal.
		  if (gcd == 0)
		  	return true;
		  // A zero lcm means exactly one loop is empty.
		  int lcm = (type1[1].length * type2[1].length )/ gcd;
		  if (lcm == 0)
		  	return false;
		  String[] tmp1 = getLoopString(type1[1],0,lcm);
		  // type2's loop is rotated by offset because its first offset symbols already covered
		  // type1's prefix. For example, loops [x,y] and [y,x] with offset 1 match over lcm 2.
		  String[] tmp2 = getLoopString(type2[1],offset,lcm); 
		  isSame = compareStringList(tmp1,0,tmp2,0,lcm);
		  if (!isSame )
		  	return false;		
		  
		  return true;
		}
		catch(ClassCastException e)
		{
			return false;
		}
	}
	
	/**
	 * parse the unprocessed input into two part <i>non-omegastring</i> and
	 * <i>omegastring</i>
	 *
	 * @return an array with length two, the first one is non-omegastring and
	 *	the second is the omegastring. If the unprocessed input could not be
	 *	parsed, it returns null;
	 */
	protected String[][] parseUnProcessedInput()
	{
		String[][] result = null;
		// Inside the loop with no "{" left, the remaining text is the rest of the current pass.
		// The loop is taken from the full input and the finite part is that rest without "}". For
		// example, "(a){(b)(c)}" with "(c)}" left gives [[c],[b,c]].
		if (inf && myUnprocessedInput.split("\\" + OMAStepSimulator.OMEGALEFT, 0).length == 1)
		{
			result = OMAStepSimulator.parseInput(myInput);
			result[0] = OMAStepSimulator.parseNonOmegaString(
					myUnprocessedInput.substring(0, myUnprocessedInput.length() - OMAStepSimulator.OMEGARIGHT.length()));
		}
		else
			result = OMAStepSimulator.parseInput(myUnprocessedInput);
		return result;
	}
	
	
	/**
	 * get the <i>length</i> specialSubstring from given <i>omega</i> start from
	 * <i>offset</i>. Note that it's a loop string, which means if offset + length > omega.length,
	 * the final part and the init part will be linked up.
	 * For example, omega = 1234, offset = 2, length = 5
	 * then the result will be [3,4,1,2,3]
	 *
	 * @param omega the source list
	 */
	 
	protected static String[] getLoopString(String[] omega, int offset, int length)
	{
		if (omega == null)
			return null;
		
		// An empty source gives an empty array whatever length is asked for.
		if (omega.length == 0)
			return new String[0];
		
		String[] result = new String[length];
		for (int i = 0; i < length; i++)
		{
			result[i] = omega[(i+offset)%omega.length];
		}
		return result;
	}
	
	
	/**
	 * compare str1 and str2 to see whether they are equivalent or not.
	 * @param offset1 the str1 starts with point (offset1+1)
	 * @param offset2 the str2 starts with point (offset2+1)
	 * @param len the length of the comparision
	 * @return true if str1 and str2 are the same in [offset, offset+len],
	 *	 otherwise false.
	 */
	protected static boolean compareStringList(String[]str1, int offset1, String[]str2, int offset2, int len)
	{
		// Compares str1 from index offset1 and str2 from index offset2. A range running past
		// either array's end gives false instead of throwing.
		if (str1.length < len+offset1)
			return false;
		if (str2.length < len+offset2)
			return false;
		for (int i = 0; i < len; i++)
		{
			if (!(str1[i+offset1].equals(str2[i+offset2])))
				return false;
		}
		return true;
	}
	
	public static void main(String[] args)
	{
		String input = "(~pq)(~pq){(~pq)(pq)(p~q)}";
		String[][] result = OMAStepSimulator.parseInput(input);
		String[] result2 = getLoopString(result[1],3,4); 
		String[] a = {"1","2"};
		String[] b = {"1","1","2","3"};
		boolean same = compareStringList(a,0,b,1,2);
		System.out.println("compare2list:"+same);
		// BigInteger gcd of 3 and 0 is 3.
		int gcd = (new BigInteger(String.valueOf(3))
				.gcd(new BigInteger(String.valueOf(0)))).intValue();
		System.out.println("gcd:"+gcd);
		for (int i = 0; i < result2.length; i++)
		{
			System.out.println(result2[i] + " ");
		}
		State st = new State(0, null, null);
		OMAConfiguration oa = new OMAConfiguration(st, null, "", "{(~pq)}");
		OMAConfiguration ob = new OMAConfiguration(st, null, "","(pq){(~pq)(~pq)}");
		if (oa.equals(ob))
			System.out.println("oa equals ob ");
		else
			System.out.println("oa != ob ");
	}

}
