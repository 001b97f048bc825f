/*
 * Plain data record whose toString returns only desc.
 */
package gui.datastructure;

public class dataEntry{
	public String desc;
	public String filename;
	public boolean type;

	public String toString(){
		return(desc);
	}
}
