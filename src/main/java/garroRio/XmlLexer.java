/*
 * Tokenizes decoded xml on demand. nextToken returns one id per call, and the parser pulls
 * attribute names and values with attributeName and attributeValue while a tag is open. Between
 * calls, pos, depth and inTag carry the scan state. tokenBegin, tokenEnd and tokenText describe
 * the last token read. getLine, getColumn and locate turn offsets into lines and columns through a
 * cursor that moves forward only.
 */
package garroRio;

import java.nio.charset.StandardCharsets;

/**
 * Splits a UTF-8 xml text into the tokens XmlParser reads. Element names, attribute names and
 * attribute values are interned in the ResourceLoader, so equal texts are one char[] instance.
 * White space outside the root element is skipped; inside it, all text is character data. Token
 * spans include both ends.
 */
public final class XmlLexer {

	// token ids, as XmlParser numbers them
	private static final int Comment = 0, EOF = 1, STag_XmlDecl = 2, ETag_XmlDecl = 3, STag_No_Attr = 4,
			STag_NodeEnd = 5, ETag_No_Attr = 6, EmptyElemEnd = 7, CharData = 8, Eq = 9;

	/**
	 * The decoded text
	 */
	public char[] source;

	/**
	 * The interning table. Names and attribute values are returned as its stored arrays, so equal
	 * texts share one instance.
	 */
	private ResourceLoader symbols;
	/**
	 * pos is the next unread char; begin and end are the last token's inclusive span.
	 */
	private int pos, begin, end;
	/**
	 * The last token's tag name, character data or comment text.
	 */
	private char[] text;

	// elements open at pos; inside a tag, whether it is an end tag
	private int depth;
	/**
	 * While inTag is set, nextToken only reads the marks that end a tag, and '='.
	 */
	private boolean inTag, inEndTag;

	// line and start of line of the offset cursor, for getLine and getColumn
	private int cursor, line = 1, lineStart;

	public XmlLexer(ResourceLoader symbols, byte[] src) {
		this.symbols = symbols;
		String decoded = new String(src, StandardCharsets.UTF_8);
		// A leading byte-order mark decodes to U+FEFF; dropping it keeps offsets and columns
		// counting from the first real char.
		if (decoded.startsWith("\uFEFF"))
			decoded = decoded.substring(1);
		this.source = decoded.toCharArray();
	}

	public final int nextToken() {
		// White space is skipped inside tags and outside the root (depth 0). Inside an element it
		// stays part of character data.
		skipSpaces(inTag || depth == 0);
		begin = pos;
		if (inTag)
			return tagEnd();
		if (pos == source.length) {
			// EOF has an empty span, with end one before begin; for example, at offset 20 begin is
			// 20 and end is 19.
			end = pos - 1;
			return EOF;
		}
		if (source[pos] != '<') {
			// Character data runs to the next '<' or to the end of the text; it is copied, not
			// interned.
			while (pos < source.length && source[pos] != '<')
				pos++;
			text = copy(begin, pos);
			end = pos - 1;
			return CharData;
		}
		if (startsWith("<!--")) {
			// Searches for "-->" from just after "<!--". An unclosed comment is reported at its
			// start.
			int close = pos + 4;
			while (close < source.length && !startsWith(close, "-->"))
				close++;
			if (close == source.length)
				throw new ReadException(begin, "the comment is not closed");
			// The text excludes both markers; for example, "<!--a-->" at 0 gives close 5, text
			// "a", pos 8 and end 7.
			text = copy(pos + 4, close);
			pos = close + 3;
			end = pos - 1;
			return Comment;
		}
		// The declaration needs white space after "<?xml". Its pseudo-attributes are then read
		// like attributes, and it ends at "?>".
		if (startsWith("<?xml") && pos + 5 < source.length && Character.isWhitespace(source[pos + 5])) {
			pos += 5;
			end = pos - 1;
			inTag = true;
			inEndTag = false;
			return STag_XmlDecl;
		}
		inEndTag = startsWith("</");
		// Skips "</" or "<" so that name() starts on the tag name.
		pos += inEndTag ? 2 : 1;
		// an end tag's token begins at its name, which XmlStackValidator.popElement points at
		if (inEndTag)
			begin = pos;
		// A tag with no name is reported at the token's begin.
		if ((text = name()) == null)
			throw new ReadException(begin, "a tag name should follow '<'");
		end = pos - 1;
		// After the name, the tag stays open, so the next calls read attributes or the closing
		// mark.
		inTag = true;
		return inEndTag ? ETag_No_Attr : STag_No_Attr;
	}

	/**
	 * The marks that end a tag, and '=' inside it.
	 */
	private int tagEnd() {
		// Reaching the end of the text inside a tag is reported at the last char.
		if (pos == source.length)
			throw new ReadException(source.length - 1, "the tag is not closed");
		// Single-char marks span just begin..begin.
		end = begin;
		if (source[pos] == '=') {
			pos++;
			return Eq;
		}
		if (source[pos] == '>') {
			pos++;
			inTag = false;
			// Depth changes only at '>': plus one for a start tag, minus one for an end tag. "/>"
			// and "?>" leave it alone, so empty elements and the declaration never count as open.
			depth += inEndTag ? -1 : 1;
			return STag_NodeEnd;
		}
		if (startsWith("/>") || startsWith("?>")) {
			char mark = source[pos];
			pos += 2;
			// Two-char marks span begin..begin+1; the first char tells "/>" from "?>".
			end = begin + 1;
			inTag = false;
			return mark == '/' ? EmptyElemEnd : ETag_XmlDecl;
		}
		// Any other char, such as '<' inside a tag, is reported at its offset.
		throw new ReadException(begin, "'" + source[pos] + "' cannot stand in a tag");
	}

	/**
	 * Reads the name that follows in a tag, after white space; null, with nothing read, where none
	 * follows.
	 */
	public final char[] attributeName() {
		// Skipped white space is consumed even when no name follows. Only the span is left
		// unchanged on null.
		skipSpaces(true);
		int from = pos;
		char[] name = name();
		if (name != null) {
			begin = from;
			end = pos - 1;
		}
		return name;
	}

	/**
	 * Reads the quoted value that follows, after white space; its token spans the quotes.
	 */
	public final char[] attributeValue() {
		skipSpaces(true);
		begin = pos;
		// The value must start with ' or "; anything else, including the end of the text, is
		// reported.
		if (pos == source.length || source[pos] != '"' && source[pos] != '\'')
			throw new ReadException(begin, "an attribute value should be quoted");
		char quote = source[pos++];
		// The value runs to the matching quote, so the other kind of quote may appear inside it.
		while (pos < source.length && source[pos] != quote)
			pos++;
		if (pos == source.length)
			throw new ReadException(begin, "the attribute value is not closed");
		// end lands on the closing quote, and pos moves past it.
		end = pos++;
		// Only the text between the quotes is interned; for example, begin 2 and end 5 intern
		// source[3..5), two chars.
		return symbols.lookup(symbols.intern(source, begin + 1, end - begin - 1));
	}

	public final int tokenBegin() {
		return begin;
	}

	public final int tokenEnd() {
		return end;
	}

	/**
	 * The name of a start or end tag, or the text of a comment
	 */
	public final char[] tokenText() {
		return text;
	}

	public final char[] charData() {
		return text;
	}

	/**
	 * The line, from 1, where the last token begins
	 */
	public final int getLine() {
		// Moves the cursor lazily, only when a position is asked for.
		moveCursor(begin);
		return line;
	}

	/**
	 * The column, from 1, where the last token begins
	 */
	public final int getColumn() {
		moveCursor(begin);
		return begin - lineStart + 1;
	}

	/**
	 * Tells an element read from this text where it stands: the index of its name among the
	 * symbols, the line and column of its start, the text; and the symbol of each attribute value.
	 */
	public final void locate(Item item) {
		// The name is already an interned array, so interning it again just fetches its index.
		item.nameIndex = symbols.intern(item.name, 0, item.name.length);
		moveCursor(item.begin);
		item.line = line;
		item.column = item.begin - lineStart + 1;
		// content is the whole decoded text, so reports can quote around the element.
		item.content = source;
		if (item.attrs != null)
			for (int i = 0; i < item.attrs.length; i++) {
				char[] value = item.attrs[i].value.value;
				// Each attribute value gets its symbol index the same way as the name.
				item.attrs[i].value.index = symbols.intern(value, 0, value.length);
			}
	}

	private void moveCursor(int offset) {
		// The cursor only moves forward. An earlier offset restarts the count from 0, so ascending
		// requests stay linear overall.
		if (offset < cursor) {
			cursor = lineStart = 0;
			line = 1;
		}
		for (; cursor < offset && cursor < source.length; cursor++)
			if (isBreak(source, cursor)) {
				line++;
				lineStart = cursor + 1;
			}
	}

	/**
	 * Whether a line ends at text[i]: breaks are "\r\n", a lone '\r' and a lone '\n', as
	 * ErrorReporter counts them.
	 */
	static boolean isBreak(char[] text, int i) {
		// For "a\r\nb", i = 1 ('\r' before '\n') is not a break and i = 2 is, so "\r\n" counts
		// once.
		return text[i] == '\n' || text[i] == '\r' && (i + 1 == text.length || text[i + 1] != '\n');
	}

	private char[] name() {
		// A name starts with a letter, '_' or ':'. Digits, '-' and '.' may follow, so "a-1.b" is
		// one name.
		if (pos == source.length || !isNameStart(source[pos]))
			return null;
		int from = pos;
		while (pos < source.length && (isNameStart(source[pos]) || Character.isDigit(source[pos])
				|| source[pos] == '-' || source[pos] == '.'))
			pos++;
		// Returns the stored interned array, not a fresh copy.
		return symbols.lookup(symbols.intern(source, from, pos - from));
	}

	private static boolean isNameStart(char c) {
		return Character.isLetter(c) || c == '_' || c == ':';
	}

	private void skipSpaces(boolean skip) {
		while (skip && pos < source.length && Character.isWhitespace(source[pos]))
			pos++;
	}

	private boolean startsWith(String mark) {
		return startsWith(pos, mark);
	}

	private boolean startsWith(int at, String mark) {
		// The length check comes first, so a mark near the end never reads past the array.
		return source.length - at >= mark.length() && new String(source, at, mark.length()).equals(mark);
	}

	private char[] copy(int from, int to) {
		// Copies the half-open range from..to.
		char[] copied = new char[to - from];
		System.arraycopy(source, from, copied, 0, copied.length);
		return copied;
	}
}
