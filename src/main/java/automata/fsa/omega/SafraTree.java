/*
 * Determinizes a Buchi automaton into an automaton with Rabin acceptance by exploring Safra trees.
 * The constructor runs a worklist. It pops a tree, unmarks it and grows children for accepting
 * states. For each letter it copies the tree, moves its labels, then applies horizontal
 * integration, empty-node removal and vertical integration in that order. Each distinct feature
 * string becomes one state in tree2State. The shared name2Node table is filled by treeCopy and
 * read by horizentalIntegration, so that step only works on the tree copied last. Acceptance pairs
 * are indexed by node name and filled per new state by HandelAcceptingConditions.
 */
package automata.fsa.omega;

import automata.State;
import automata.Transition;
import automata.fsa.FSATransition;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * this class is to construct a SafraTree from omega automaton
 * the input automaton has to be a Buchi automaton
 * 
 */
public class SafraTree {
	/**
	 * Being final and false, this makes msg() print nothing; the direct System.out.println calls
	 * in the constructor and removeNode still print.
	 */
	final boolean showMsg = false;
	/**
	 * Twice the input state count; it bounds the node names getName can hand out and sizes the
	 * acceptance pair array at buchiSize*2.
	 */
	int buchiSize = 0;
	int curName = 0;
	/**
	 * Set to true only at the end of the Buchi branch of the constructor, so
	 * getTheEquivalentRabinAutomaton returns null on a non-Buchi input or after any exception.
	 */
	boolean constructed = false;
	/**
	 * Trees whose successors are not yet computed; being a stack, exploration is depth-first.
	 */
	private Stack unprocessedNode = new Stack();
	private HashSet finalStates = new HashSet();
	private OmegaAutomaton rabin = new OmegaAutomaton();
	/**
	 * Feature string to output state; two trees with equal strings share one state, which is what
	 * makes the exploration finish.
	 */
	private Hashtable tree2State = new Hashtable();
	/**
	 * Node name to node of the tree most recently copied by treeCopy; horizentalIntegration
	 * resolves sibling names through it.
	 */
	private Hashtable name2Node = new Hashtable();

    /**
     * shows msg, you can turn off the msg by setting showMsg = false
     * @param msg String
     */
    private void msg(String msg){
    	if(showMsg) System.out.println(msg);
    }
    /**
     * Returns the smallest number from 1 to buchiSize-1 not yet used, since "0" is the root; with
     * buchiSize 6 and used {0,1,3} it returns "2". Running out throws, which ends construction
     * through the constructor's catch.
     */
    private String getName(HashSet usedName)throws Exception{
    	for(int i=1;i<buchiSize;i++){
        	if(!usedName.contains(String.valueOf(i)))	return String.valueOf(i);
    	}
    	throw new Exception("all the names are used");
    }

    /**
     * Distinct transition labels in order of first appearance.
     */
    public ArrayList getAlphabet(OmegaAutomaton omega){
		ArrayList alphabeta = new ArrayList();
		Transition[] trans = omega.getTransitions();
		for(int i=0;i<trans.length;i++){
			if(!alphabeta.contains(((FSATransition)trans[i]).getLabel()))
				alphabeta.add(((FSATransition)trans[i]).getLabel());
		}
		return alphabeta;
    }
	public SafraTree(OmegaAutomaton omega){
		this(omega,null);
	}
	/**
	 * A given inputalphabeta replaces the labels found in omega. Only a Buchi automaton is built;
	 * otherwise, or if an exception is caught, constructed stays false.
	 */
	public SafraTree(OmegaAutomaton omega,ArrayList inputalphabeta){
    	try{
msg("---Start---");
    	if(omega.getACCType() == ACC.BUCHI)
    	{
msg("The input is a Buchi automaton, therefore we can start the construction");
		  	// Accepting states are kept by name, because tree labels hold state names.
		  	State[] states = (State[])omega.getACC().toArray(new State[0]);
		  	for(int i=0;i<states.length;i++) finalStates.add(states[i].getName());
		  	// For example 3 input states give buchiSize 6, node names 1 to 5 and 12 acceptance
		  	// pairs.
		  	buchiSize = omega.getStates().length*2;
		    ArrayList alphabeta;
		    if(inputalphabeta==null) alphabeta= getAlphabet(omega);
		    else alphabeta= inputalphabeta;
		    //Create Initial SafraTree;
		    TreeNode init = new TreeNode();
		    init.parent = null;
		    init.marked = false;
		    // The root is named "0", unmarked, and labelled with every initial state name.
		    for(int i=0;i<omega.getInitialStates().size();i++)
		    	init.label.add(((State)omega.getInitialStates().get(i)).getName());
		    init.name="0";
		    Tree initTree = new Tree();
		    initTree.root = init;
		    initTree.nameUsed.add(init.name);

		//Create a state to represent the Initial SafraTree
			State initRabinState = rabin.createState(new Point(10, 50));
		    initRabinState.setLabel(initTree.getFeatureString());
			rabin.addInitialState(initRabinState);
		    tree2State.put(initTree.getFeatureString(), initRabinState);

		    Vector fSet = new Vector();
			// Pair i belongs to the node whose name is String.valueOf(i), as
			// HandelAcceptingConditions looks it up.
			Pair[] acceptCond = new Pair[buchiSize*2];
			for(int i=0;i<acceptCond.length;i++){
				acceptCond[i]=new Pair();
				fSet.add(i,acceptCond[i]);
			}
			HandelAcceptingConditions(fSet,initTree,initRabinState);
			rabin.setACC(ACC.RABIN, fSet);

		    //Save the Initial SafraTree on the stack
		    unprocessedNode.push(initTree);

		     while(!unprocessedNode.empty()){
		    	 // Reset for each popped tree; moveForward refills it through treeCopy for every
		    	 // letter.
		    	 name2Node.clear();
		    	 Tree curTree = (Tree)unprocessedNode.pop();
System.out.println("From "+curTree.getFeatureString()+"("+curTree.nameUsed+")");
System.out.println("=================================");
		    	 // The state is fetched before unmarkAll and generateChildren change the tree,
		    	 // because afterwards its feature string no longer matches the key it was stored
		    	 // under.
		    	 State fromState = (State)tree2State.get(curTree.getFeatureString());

		    	 curTree.unmarkAll();
		    	 curTree.generateChildren();
		    	 for(int i=0;i<alphabeta.size();i++){
		    		 // moveForward copies curTree, so every letter starts from the same grown
		    		 // tree; the three steps after it must run before the next copy overwrites
		    		 // name2Node.
		    		 Tree nextTree = curTree.moveForward(omega, (String)alphabeta.get(i));
		    		 nextTree.horizentalIntegration();
		    		 nextTree.removeEpsilonTreeNodes();
		    		 nextTree.verticalIntegeration();
System.out.println(" Label "+alphabeta.get(i)+" To "+nextTree.getFeatureString());
System.out.println("----------------------------------------");
		    		 State toState;
		    		 // Only unseen trees get acceptance classification and are pushed, so each
		    		 // tree is expanded once.
		    		 if(tree2State.get(nextTree.getFeatureString())!=null)
		    			 toState = (State)tree2State.get(nextTree.getFeatureString());
		    		 else{
		    			 toState = rabin.createState(new Point(10, 50));
		    			 toState.setLabel(nextTree.getFeatureString());
		    			 HandelAcceptingConditions(rabin.getACC(),nextTree,toState);
		    			 tree2State.put(nextTree.getFeatureString(), toState);
		    			 unprocessedNode.push(nextTree);
		    		 }

		    		 Transition tran = new FSATransition(fromState,toState,(String)alphabeta.get(i));
		    		 rabin.addTransition(tran);
		    	 }
		     }

		     //Clean up the acceptance condition
		     for(int j=0;j<fSet.size();j++){
		    	 Vector E =((Pair)fSet.get(j)).E;
		    	 Vector F =((Pair)fSet.get(j)).F;
		    	 // Pairs with no F state are dropped; j-- keeps the index on the element that
		    	 // shifted into position j.
		    	 if(F.isEmpty()){
			    	 ((Pair)fSet.get(j)).clear();
		    		 fSet.remove(j);
		    		 j--;
		    		 continue;
		    	 }

		    	 // The rest of the loop only reports each pair's sets through msg.
		    	 State EArray[] = (State[])E.toArray(new State[0]);
		    	 State FArray[] = (State[])F.toArray(new State[0]);
msg("\nE"+j+"=");
		    	 for(int k=0;k<EArray.length;k++){
msg(EArray[k].getLabel()+", ");
        	 	 }
msg("\nF"+j+"=");
	       	 	 for(int k=0;k<FArray.length;k++){
msg(FArray[k].getLabel()+", ");
	       	 	 }
		     }

msg("\nACC size = "+ fSet.size());
	constructed=true;
	    	}
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
	}
	/**
	 * Records, for every node with a nonempty label, its name and marked flag. Then for each pair
	 * i: no such node means the state joins E; a marked node means it joins F; an unmarked node
	 * adds it to neither. For a tree with marked root "0" and unmarked child "2": pair 0 gets F,
	 * pair 1 gets E, pair 2 nothing, later pairs E.
	 */
	private void HandelAcceptingConditions(Vector fSet,Tree safraTree, State st){
		 Stack temp = new Stack();
    	 temp.push(safraTree.root);
    	 Hashtable ht = new Hashtable();
    	 while(!temp.empty()){
    		 TreeNode cur = (TreeNode)temp.pop();
    		 if(!cur.label.isEmpty()){
   				ht.put(String.valueOf(cur.name), String.valueOf(cur.marked));
    		 }
    		 Object[] obj = cur.children.toArray();
    		 for(int i=0;i<obj.length;i++){
    			 temp.push(obj[i]);
    		 }
    	 }
    	 for(int i=0;i<fSet.size();i++){
			 if(ht.get(String.valueOf(i))==null) ((Pair)fSet.get(i)).E.add(st);
			 else if(Boolean.valueOf((String)ht.get(String.valueOf(i))).booleanValue()) ((Pair)fSet.get(i)).F.add(st);
    	 }
	}

	/**
	 * Null when the input was not Buchi or construction threw.
	 */
	public  OmegaAutomaton getTheEquivalentRabinAutomaton(){
    	if(constructed) return rabin;
    	msg("The Safra Tree construction is failed");
		return null;
	}


/**
 * The tree Structure for the Safra Tree
 * It should have two methods: moveForward(), generateChildren()
 * for the classic construction. It should have horizentalIntegration()
 * verticalIntegeration() removeEpsilonTreeNodes() for the classic constructor
 */
	public class Tree{
		public TreeNode root;
		public HashSet nameUsed = new HashSet();

		/**
		 * Finds the state by case-insensitive name (the last match wins) and collects the target
		 * names of its transitions whose label matches the letter, used as a regular expression by
		 * String.matches; repeats are possible.
		 */
		public ArrayList nextStates(OmegaAutomaton omega,String fromName,String label){
			State[] st = omega.getStates();
			State from = null;
			for(int i=0;i<st.length;i++){
				if((st[i].getName()).equalsIgnoreCase(fromName)){
					from=st[i];
				}
			}
			ArrayList toStates = new ArrayList();
		    Transition[] trans = omega.getTransitionsFromState(from);

		    for(int i=0;i<trans.length;i++){
		    	if(((FSATransition)trans[i]).getLabel().matches(label))
		    		toStates.add(trans[i].getToState().getName());
		    }
		    return toStates;
		}
		public String getFeatureString(){
			return root.getFeatureString();
		}
		public void unmarkAll(){
	    	 Stack temp = new Stack();
	    	 temp.push(root);
	    	 while(!temp.empty()){
	    		 TreeNode cur = (TreeNode)temp.pop();
	    		 cur.marked=false;

	    		 Object[] obj = cur.children.toArray();
	    		 for(int i=0;i<obj.length;i++)
	    			 temp.push(obj[i]);
	    	 }

		}
		/**
		 * Each existing node gets at most one new child holding the accepting states of its label,
		 * under a fresh name. The child's sibling list records its older siblings. The new child
		 * is added after the existing children are pushed, so this pass never visits it. Example:
		 * label [q0,q2] with q2 accepting and child "1" yields child label [q2] with sibling
		 * ["1"].
		 */
		public void generateChildren() throws Exception{
	    	 Stack temp = new Stack();
	    	 temp.push(root);
	    	 while(!temp.empty()){
	    		 TreeNode cur = (TreeNode)temp.pop();

	    		 TreeNode newNode = null;
		    	 for(int i=0;i<cur.label.size();i++){
		    		 if(finalStates.contains(cur.label.get(i))){
		    			 if(newNode==null){
		    				 newNode = new TreeNode();
		    				 newNode.parent=cur;
		    				 newNode.marked = false;
		    				 newNode.label.add(cur.label.get(i));
		    				 newNode.name =getName(nameUsed);
		    				 nameUsed.add(newNode.name);
		    			 }
		    			 else newNode.label.add(cur.label.get(i));
		    		 }
		    	 }

	    		 Object[] obj = cur.children.toArray();
	    		 for(int i=0;i<obj.length;i++){
	    			 temp.push(obj[i]);
	    			 if(newNode!=null) newNode.sibling.add(((TreeNode)obj[i]).name);
	    		 }
	    		 if(newNode!=null) cur.children.add(newNode);
	    	 }
		}
		/**
		 * Two passes keyed by node name: the first creates every copy node in name2Node, the
		 * second links children, siblings and parents. This relies on names being unique within a
		 * tree.
		 */
		public Tree treeCopy(Tree ori){
			name2Node.clear();
	    	 Stack temp = new Stack();
	    	 temp.push(ori.root);
	    	 while(!temp.empty()){
	    		 TreeNode curNode = (TreeNode)temp.pop();
	    		 TreeNode newNode = new TreeNode();
	    		 newNode.label = new ArrayList(curNode.label);
	    		 newNode.marked = curNode.marked;
	    		 newNode.name = curNode.name;
	    		 Object[] obj = curNode.children.toArray();
	    		 name2Node.put(newNode.name, newNode);
	    		 for(int i=0;i<obj.length;i++){
	    			 temp.push(obj[i]);
	    		 }
	    	 }
	    	 temp.push(ori.root);
	    	 while(!temp.empty()){
	    		 TreeNode curNode = (TreeNode)temp.pop();
	    		 TreeNode newNode = (TreeNode)name2Node.get(curNode.name);

	    		 Object[] obj = curNode.children.toArray();
	    		 for(int i=0;i<obj.length;i++){
	    			 temp.push(obj[i]);
	    			 newNode.children.add(name2Node.get(((TreeNode)obj[i]).name));
	    		 }
	    		 obj = curNode.sibling.toArray();
	    		 for(int i=0;i<obj.length;i++){
	    			 newNode.sibling.add(obj[i]);
	    		 }
	    		 if(curNode.parent!=null)
	    			 newNode.parent = (TreeNode)name2Node.get(curNode.parent.name);
	    		 else newNode.parent=null;
	    	 }
	    	 Tree newTree = new Tree();
	    	 newTree.nameUsed = (HashSet) ori.nameUsed.clone();
	    	 newTree.root = (TreeNode)name2Node.get(ori.root.name);
	    	 return newTree;
		}
		/**
		 * Only labels change: each node's label becomes the deduplicated successors of its states
		 * on the letter, while names, marks, siblings and shape stay as copied.
		 */
		public Tree moveForward(OmegaAutomaton omega,String alphabeta)throws Exception{
	    		Tree newTree = treeCopy(this);
	    	 Stack temp = new Stack();
	    	 temp.push(newTree.root);
	    	 while(!temp.empty()){
	    		 TreeNode cur = (TreeNode)temp.pop();
	    		 ArrayList list = new ArrayList(cur.label);
	    		 cur.label.clear();

	    		 for(int i=0;i<list.size();i++){
	    			 ArrayList nextStatesCandidates =nextStates(omega, (String)list.get(i), alphabeta);
	    			 for(int j=0;j<nextStatesCandidates.size();j++)
	    				 if(!cur.label.contains(nextStatesCandidates.get(j)))
	    					 cur.label.add(nextStatesCandidates.get(j));
	    		 }

	    		 Object[] obj = cur.children.toArray();
	    		 for(int i=0;i<obj.length;i++)
	    			 temp.push(obj[i]);
	    	 }
	    	 return newTree;
		}
		/**
		 * A state also present in a listed older sibling is removed from this node and its whole
		 * subtree; i-- compensates for the shifted list.
		 */
		public void horizentalIntegration(){
	    	 Stack temp = new Stack();
	    	 temp.push(root);
	    	 while(!temp.empty()){
	    		 TreeNode cur = (TreeNode)temp.pop();
	    		 for(int j=0;j<cur.sibling.size();j++){
	    			 for(int i=0;i<cur.label.size();i++){
	    				 if(
	    					((TreeNode)name2Node.get(cur.sibling.get(j))).label.contains(cur.label.get(i))
	    					){
	    					Object labelToBeRemoved = cur.label.get(i);
	    					Stack subtreeStack = new Stack();
	    					subtreeStack.push(cur);
	    					while(!subtreeStack.empty()){
	        		    		TreeNode curSubtreeNode = (TreeNode)subtreeStack.pop();
	        		    		curSubtreeNode.label.remove(labelToBeRemoved);
	        		    		Object[] obj = curSubtreeNode.children.toArray();
	        		    		for(int k=0;k<obj.length;k++)
	        		    			subtreeStack.push(obj[k]);                 	    		
	        		    	}
	    					i--;
	    				 }
	    			 }
	    		 }

	    		 Object[] obj = cur.children.toArray();
	    		 for(int i=0;i<obj.length;i++)
	    			 temp.push(obj[i]);
	    	 }
		}
		/**
		 * An empty node is removed together with its subtree, so its children are never pushed.
		 */
		public void removeEpsilonTreeNodes()throws Exception{
	    	 Stack temp = new Stack();
	    	 temp.push(root);
	    	 while(!temp.empty()){
	    		 TreeNode cur = (TreeNode)temp.pop();
	    		 if(cur.label.size()==0)
	    			 removeNode(cur);	//Worried about children nodes
	    		 else{
		    		 Object[] obj = cur.children.toArray();
		    		 for(int i=0;i<obj.length;i++)
		    			 temp.push(obj[i]);
	    		 }
	    	 }

		}


		/**
		 * When the children's labels together cover this node's label, all descendants are removed
		 * and the node is marked. Its children are then not visited.
		 */
		public void verticalIntegeration()throws Exception{
	    	 Stack temp = new Stack();
	    	 temp.push(root);
	    	 while(!temp.empty()){
	    		 TreeNode cur = (TreeNode)temp.pop();
	    		 ArrayList childLabel = new ArrayList();
	    		 for(int i=0;i<cur.children.size();i++){
	    			 childLabel.addAll(((TreeNode)cur.children.get(i)).label);	    			 
	    		 }
	    		 if(childLabel.size()>0 && childLabel.containsAll(cur.label)){
		    		 // No increment is needed, since removeNode takes the child out of
		    		 // cur.children each time.
		    		 for(int i=0;i<cur.children.size();){
		    			 removeNode((TreeNode)cur.children.get(i));
		    		 }
		    		 cur.marked = true;
	    		 }else{

		    		 Object[] obj = cur.children.toArray();
		    		 for(int i=0;i<obj.length;i++){
		    			 temp.push(obj[i]);
		    		 }
	    		 }
	    	 }
		}
		/**
		 * Removes tn and all descendants, returning their names to nameUsed for reuse by getName.
		 * It drops each name from the sibling lists of its parent's children and detaches it from
		 * the parent. A non-root name missing from nameUsed throws.
		 */
		public void removeNode(TreeNode tn) throws Exception{
	    	 Stack temp = new Stack();
	    	 temp.push(tn);

System.out.println("Remove node "+tn.name);
	    	 while(!temp.empty()){
	    		 TreeNode cur = (TreeNode)temp.pop();

	    		 //check the validity of this node
	    		 if(nameUsed.contains(cur.name)){
	    			 nameUsed.remove(cur.name);
	    		 }else if(cur.parent!=null)	// if it is a root node, it doesn't has parent field set
	    			 throw new Exception("Trying to remove a node #"+cur.name+" that has never been created");

	    		 //Remove this node from its parent's children list
	    		 if(cur.parent!=null){
	    			 Object[] siblings =  cur.parent.children.toArray();
	    			 for(int i=0;i<siblings.length;i++){
	    				 if(((TreeNode)siblings[i]).sibling.remove(cur.name))
    						 System.out.println("Remove "+cur.name+" from node"+((TreeNode)siblings[i]).name+"'s sibling");
	    			 }

	    			 cur.parent.children.remove(cur);
	    		 }

	    		 Object[] obj = cur.children.toArray();
	    		 for(int i=0;i<obj.length;i++)
	    			 temp.push(obj[i]);
	    		 //clean up the current node
	    		 cur.children.clear();
	    	 }

		}
	}

/**
 * The structure the safra Tree
 * @parameter name: the unique name of each node
 * @parameter children and sibling: the list stores the children and sibling of this node
 * @parameter label: it's the states that are contained in this node
 * @parameter marked: whether this node is marked or not
 *
 */
	public class TreeNode{
				public TreeNode parent;
		public ArrayList children= new ArrayList();;
		public ArrayList sibling = new ArrayList();;
		public ArrayList label = new ArrayList();;
		public String name;
		public boolean marked=false;

		/**
		 * The lists are new, but they hold the same child nodes, and parent is shared.
		 */
		public TreeNode copy(){
			TreeNode newNode = new TreeNode();
			newNode.parent = parent;
			newNode.children = new ArrayList(children);
			newNode.sibling = new ArrayList(sibling);
			newNode.label = new ArrayList(label);
			newNode.name = name;
			newNode.marked = marked;
			return newNode;
		}
		/**
		 * Sorts label in place and yields name, "(sorted states)", "!" if marked, then children in
		 * list order inside braces. For example, marked root "0" with label [q1,q0] and child "1"
		 * with label [q1] gives "0(q0 q1)!{1(q1)}". Names and child order both affect identity.
		 */
		public String getFeatureString(){
			String feature="";
			feature+=name;
			Collections.sort(label);
			for(int i=0;i<label.size();i++){
				if(i==0) feature+="(";
				feature+=label.get(i);
				if(i!=label.size()-1) feature+=" ";
				else feature+=")";
			}
			if(marked) feature+="!";

    		Object[] obj = children.toArray();
    		if (obj.length>0){
    			feature+="{";
    			for(int i=0;i<obj.length;i++){
    				feature+= ((TreeNode)obj[i]).getFeatureString();
    				if(i!=obj.length-1)
    					feature+= " ";
    			}
    			feature+= "}";
    		}
    		return feature;
		}
	}
}
