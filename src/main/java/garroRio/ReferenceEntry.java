/*
 * Records, in component, which group component this attribute entry uses.
 */
package garroRio;

/**
 * A use of the group component.
 */
public class ReferenceEntry extends AttributeEntry {

	public ComponentEntry component;

	public ReferenceEntry(SystemDescription system, ElementContext context, char[] name) {
		super(system, context, name);
	}
}
