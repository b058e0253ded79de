/*
 * Visitable contents of a path; Element, Include and Macro implement it.
 */
package garroRio;

/**
 * What a call's path holds.
 */
public interface Inclusion {

	void accept(ModelVisitor visitor);
}
