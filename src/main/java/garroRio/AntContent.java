/*
 * Base of every Ant tree node; subclasses choose their visitor method.
 */
package garroRio;

/**
 * A node of an Ant tree, handed to the AntVisitor method of its kind.
 */
public abstract class AntContent {

	public abstract void accept(AntVisitor visitor);
}
