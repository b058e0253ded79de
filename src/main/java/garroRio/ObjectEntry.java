/*
 * Control entry; className and lists stay null until they are set.
 */
package garroRio;

/**
 * A control: the class it names and its group references.
 */
public class ObjectEntry extends AttributeEntry {

	public char[] className;
	public ListEntry[] lists;

	public ObjectEntry(SystemDescription system, ElementContext context, char[] name) {
		super(system, context, name);
	}
}
