/*
 * Unnamed entry holding a count, size, and the page entries in order.
 */
package garroRio;

/**
 * The pages: their size (index) and their entries in the order read.
 */
public class PageEntry extends NamedEntry {

	public int size;
	public AttributeEntry[] attributes;

	public PageEntry(SystemDescription system, ElementContext context) {
		super(system, context, null);
	}
}
