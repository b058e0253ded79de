/*
 * Mutable grammar rule; its fields stay null until a subclass or a caller sets them.
 */
package garroRio;

/**
 * The grammar of one element: its name, the names of the children it takes, and its attributes,
 * each optional or not.
 */
public class ElementRule {

	public char[] name;
	public char[][] children;
	public char[][] attributes;
	public boolean[] optional;
}
