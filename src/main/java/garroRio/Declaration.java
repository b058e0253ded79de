/*
 * Prolog declaration node holding its attributes, with its source span inherited from RootNode.
 */
package garroRio;

/**
 * The "&lt;?xml ...?&gt;" declaration; attrs is null when it has no attributes.
 */
public final class Declaration extends RootNode {

	public Attr[] attrs;

	public Declaration(int begin, int end, Attr[] attrs) {
		super(begin, end);
		this.attrs = attrs;
	}
}
