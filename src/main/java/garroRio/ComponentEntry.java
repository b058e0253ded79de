/*
 * Group entry: id is fixed at construction, while index and isDefault start at 0 and false and are
 * set afterwards.
 */
package garroRio;

/**
 * A group: id is its place among the groups, index the number it is given.
 */
public class ComponentEntry extends NamedEntry {

	public int id, index;
	public boolean isDefault;

	public ComponentEntry(SystemDescription system, ElementContext context, char[] name, int id) {
		super(system, context, name);
		this.id = id;
	}
}
