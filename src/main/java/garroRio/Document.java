/*
 * Top node of a read document, holding the prolog wrapper and the root Item, which may be an
 * element with or without contents.
 */
package garroRio;

/**
 * A whole document: its prolog, null without an xml declaration, and its root element.
 */
public final class Document extends RootNode {

	public Wrapper prolog;
	public Item root;

	public Document(int begin, int end, Wrapper prolog, Item root) {
		super(begin, end);
		this.prolog = prolog;
		this.root = root;
	}
}
