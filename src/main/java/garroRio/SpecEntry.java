/*
 * A reference entry that also carries min and max bounds for its group use.
 */
package garroRio;

/**
 * A value: a use of a group within min..max.
 */
public class SpecEntry extends ReferenceEntry {

	public int min, max;

	public SpecEntry(SystemDescription system, ElementContext context, char[] name) {
		super(system, context, name);
	}
}
