/*
 * Group reference entry: a name plus a width, both stored as passed.
 */
package garroRio;

/**
 * A group reference of a control.
 */
public class ListEntry extends NamedEntry {

	public char[] width;

	public ListEntry(SystemDescription system, ElementContext context, char[] name, char[] width) {
		super(system, context, name);
		this.width = width;
	}
}
