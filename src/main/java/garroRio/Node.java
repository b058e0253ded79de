/*
 * Base of XML content nodes; each subclass routes accept to its XmlVisitor method.
 */
package garroRio;

/**
 * A node of an element's contents, handed to the XmlVisitor method of its kind.
 */
public abstract class Node extends RootNode {

	protected Node(int begin, int end) {
		super(begin, end);
	}

	public abstract void accept(XmlVisitor visitor);
}
