/*
 * Base of value parts; subclasses pick their PartVisitor method.
 */
package garroRio;

/**
 * A part of a value.
 */
public abstract class Part {

	public abstract void accept(PartVisitor visitor);
}
