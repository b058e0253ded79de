/*
 * Element node without contents, dispatched to visitEmptyElement; one constructor builds it from a
 * text position, leaving name null and using the given nameIndex.
 */
package garroRio;

/**
 * An element without contents.
 */
public class EmptyElement extends Item {

	/**
	 * An element found at line and column of content, whose start tag it then spans.
	 */
	public EmptyElement(int line, int column, int nameIndex, char[] content) {
		super(-1, -1, null, null);
		this.line = line;
		this.column = column;
		this.nameIndex = nameIndex;
		this.content = content;
		int offset = 0;
		for (int l = 1; l < line && offset < content.length; offset++)
			if (XmlLexer.isBreak(content, offset))
				l++;
		begin = end = offset + column - 1;
		// end stops on '>' or on the last index, giving an inclusive span; in the example end is
		// 5.
		while (end < content.length - 1 && content[end] != '>')
			end++;
	}

	protected EmptyElement(int begin, int end, char[] name, Attr[] attrs) {
		super(begin, end, name, attrs);
	}

	@Override
	public void accept(XmlVisitor visitor) {
		visitor.visitEmptyElement(this);
	}
}
