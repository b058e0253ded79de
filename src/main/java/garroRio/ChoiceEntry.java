/*
 * Page entry adding a single int field, number, which stays 0 until set.
 */
package garroRio;

/**
 * An action; number is its event.
 */
public class ChoiceEntry extends AttributeEntry {

	public int number;

	public ChoiceEntry(SystemDescription system, ElementContext context, char[] name) {
		super(system, context, name);
	}
}
