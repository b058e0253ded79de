/*
 * An attribute entry for a binding, with no state beyond AttributeEntry.
 */
package garroRio;

/**
 * A binding.
 */
public class ResourceEntry extends AttributeEntry {

	public ResourceEntry(SystemDescription system, ElementContext context, char[] name) {
		super(system, context, name);
	}
}
