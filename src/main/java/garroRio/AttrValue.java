/*
 * Attribute value with its source span from RootNode; index keeps its -1 default until something
 * assigns it.
 */
package garroRio;

/**
 * An attribute value without its quotes; index is its symbol in the ResourceLoader it was read
 * with, -1 for a value built rather than read.
 */
public final class AttrValue extends RootNode {

	public char[] value;
	public int index = -1;

	public AttrValue(int begin, int end, char[] value) {
		super(begin, end);
		this.value = value;
	}
}
