/*
 * Abstract base of a file's events, which MethodEntry and ConstantEntry both extend.
 */
package garroRio;

/**
 * An event of a file.
 */
public abstract class EventEntry extends NamedEntry {

	protected EventEntry(SystemDescription system, ElementContext context, char[] name) {
		super(system, context, name);
	}
}
