/*
 * Empty element whose span is passed in directly, as NodeFactory does with -1..-1.
 */
package garroRio;

/**
 * An element written as "&lt;name .../&gt;"; it spans the whole tag.
 */
public final class EmptyElementNode extends EmptyElement {

	public EmptyElementNode(int begin, int end, char[] name, Attr[] attrs) {
		super(begin, end, name, attrs);
	}
}
