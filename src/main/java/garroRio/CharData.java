/*
 * Base for text nodes; subclasses go to XmlVisitor.visitCharData unless they override accept.
 */
package garroRio;

/**
 * Text between the tags of an element.
 */
public abstract class CharData extends Node {

	public char[] text;

	protected CharData(int begin, int end, char[] text) {
		super(begin, end);
		this.text = text;
	}

	@Override
	public void accept(XmlVisitor visitor) {
		visitor.visitCharData(this);
	}
}
