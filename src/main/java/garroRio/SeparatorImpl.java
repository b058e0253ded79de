/*
 * Holds a path separator as a fixed string set once at construction.
 */
package garroRio;

/**
 * A path separator given as its text.
 */
public final class SeparatorImpl implements PathSeparator {

	public final String text;

	public SeparatorImpl(String text) {
		this.text = text;
	}
}
