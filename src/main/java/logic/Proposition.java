/*
 * Names propositional variables and keeps a static set of every non-null name given through the
 * constructor or setName. Both newInstance factories check this set so they return a name not
 * already in it. Equality, hashing, ordering and cloning all work on the name.
 */
package logic;

import java.util.HashSet;

public class Proposition
implements Cloneable, Comparable {


  //names already in use, so newInstance never returns a duplicated propositional variable
  private static HashSet names;
  static {
    names = new HashSet();
  }
  private String name;
  {
    name = null;
  }

  /**
   * Shared by every newInstance() call and never reset, so each call continues from the last
   * suffix tried.
   */
  private static int counter;
  static {
    counter = -1;
  }
  private static String prefix;
  static {
    prefix = "p";
  }

  public Proposition(String name) {
    if (name!=null)
      names.add(name);
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    if (name!=null)
      names.add(name);
    this.name = name;
  }

  public static Proposition newInstance() {
    String str = null;

    do {
      // Tries p0, p1, ... in turn: if p0 is already in the set, a first call returns p1, and the
      // constructor then adds p1 to the set.
      str = new StringBuffer(String.valueOf(prefix)).append(++counter).toString();
    } while (names.contains(str));

    return new Proposition(str);
  }

  public static Proposition newInstance(String prefix) {
    String str = null;

    // Restarts at 0 on each call: with x0 taken, prefix x yields x1.
    int counter = -1;
    do {
      str = new StringBuffer(String.valueOf(prefix)).append(++counter).toString();
    } while (names.contains(str));

    return new Proposition(str);
  }

  public boolean equals(Object obj) {

    boolean ret;
    ret = false;
    if (obj instanceof Proposition) {
      Proposition p = (Proposition) obj;
      ret = getName().equals(p.getName());
    }//end of if
    return ret;
  }

  public int hashCode() {
    return (name==null? -1: name.hashCode());
  }

  public String toString() {
    return name;
  }

  public Object clone() {
    return new Proposition(getName());
  }

  /********************************************************
   *  implementation of Comparable interface
   ********************************************************/
  public int compareTo(Object o) {
    return getName().compareTo( ( (Proposition) o).getName());
  }

}
