/*
 * Event entry that keeps a key array beside its name, stored as passed.
 */
package garroRio;

/**
 * An entry of a file: its name and key.
 */
public class MethodEntry extends EventEntry {

	public char[] key;

	public MethodEntry(SystemDescription system, ElementContext context, char[] name, char[] key) {
		super(system, context, name);
		this.key = key;
	}
}
