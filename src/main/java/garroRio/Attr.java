/*
 * XML attribute node holding its name and its parsed value; accept sends it to
 * XmlVisitor.visitAttribute.
 */
package garroRio;

/**
 * An attribute, spanning its name to the closing quote of its value.
 */
public final class Attr extends Node {

	public char[] name;
	public AttrValue value;

	public Attr(int begin, int end, char[] name, AttrValue value) {
		super(begin, end);
		this.name = name;
		this.value = value;
	}

	@Override
	public void accept(XmlVisitor visitor) {
		visitor.visitAttribute(this);
	}
}
