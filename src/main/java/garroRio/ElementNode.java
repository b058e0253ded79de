/*
 * XML element with contents; children is set after construction, as NodeFactory.createContainer
 * does, and accept goes to visitElement rather than visitEmptyElement.
 */
package garroRio;

/**
 * An element written with a start and an end tag. Its span is the start tag; children are its
 * contents, null when there are none.
 */
public class ElementNode extends Item {

	public Node[] children;

	public ElementNode(int begin, int end, char[] name, Attr[] attrs) {
		super(begin, end, name, attrs);
	}

	@Override
	public void accept(XmlVisitor visitor) {
		visitor.visitElement(this);
	}
}
