/*
 * Shared base of ElementNode and EmptyElement, holding the element's name, its attributes and its
 * source position.
 */
package garroRio;

/**
 * An element, with or without contents. attrs are its attributes in the order written, null when
 * it has none; attributes holds them in the slots of its grammar rule, null where absent, once a
 * validator with a grammar has seen it. nameIndex, line, column and content tell where the
 * element was read: its name in the ResourceLoader, the line and column of its '&lt;' (from 1)
 * and the text it was read from.
 */
public abstract class Item extends Node {

	public char[] name;
	public Attr[] attrs;
	public Attr[] attributes;
	/**
	 * nameIndex starts at -1, while line and column stay 0 unless they are set, as the positional
	 * EmptyElement constructor does.
	 */
	public int nameIndex = -1, line, column;
	public char[] content;

	protected Item(int begin, int end, char[] name, Attr[] attrs) {
		super(begin, end);
		this.name = name;
		this.attrs = attrs;
	}
}
