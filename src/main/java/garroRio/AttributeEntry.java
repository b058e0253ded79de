/*
 * Base of the page entries; the constructor only passes on system, context and name, so index and
 * target stay 0 and null until assigned.
 */
package garroRio;

/**
 * An entry of the pages: index numbers the entries in the order read, target is the group it
 * belongs to.
 */
public abstract class AttributeEntry extends NamedEntry {

	public int index;
	public NamedEntry target;

	protected AttributeEntry(SystemDescription system, ElementContext context, char[] name) {
		super(system, context, name);
	}
}
