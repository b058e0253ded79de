/*
 * Base of every description entry, holding its owning system and its source context.
 */
package garroRio;

/**
 * An entry of a SystemDescription, with the context of the element it was read from. Entries
 * without a name of their own hold null.
 */
public abstract class NamedEntry {

	public SystemDescription system;
	public ElementContext context;
	public char[] name;

	protected NamedEntry(SystemDescription system, ElementContext context, char[] name) {
		this.system = system;
		this.context = context;
		this.name = name;
	}

	/**
	 * final, so every entry reports the name it stores; ParseConfig reads a target's name through
	 * this method.
	 */
	public final char[] name() {
		return name;
	}
}
