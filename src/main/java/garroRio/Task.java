/*
 * Implemented by each kind of template task so that a ModelVisitor can dispatch on it.
 */
package garroRio;

/**
 * A task of a template.
 */
public interface Task {

	void accept(ModelVisitor visitor);
}
