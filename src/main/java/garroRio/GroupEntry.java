/*
 * Button entry with two int arrays, both null until they are filled.
 */
package garroRio;

/**
 * A button: the values of the names tables its extra and data name.
 */
public class GroupEntry extends AttributeEntry {

	public int[] indexes, altIndexes;

	public GroupEntry(SystemDescription system, ElementContext context, char[] name) {
		super(system, context, name);
	}
}
