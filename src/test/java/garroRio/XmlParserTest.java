/*
 * Checks that XmlParser turns UTF-8 bytes into a node tree with offsets and line numbers, fails on
 * bad text with distinct exception types, and checks a tree against grammar rules set on its
 * validator before parsing. Parsers built over one ResourceLoader share its interned names and
 * values, so equal text comes back as the same char array across documents.
 */
package garroRio;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class XmlParserTest {

	/**
	 * Each parser gets its own byte copy of the text but the caller's symbol table, which the
	 * sharing checks depend on.
	 */
	private static XmlParser parser(ResourceLoader symbols, String text) {
		return new XmlParser(symbols, text.getBytes(StandardCharsets.UTF_8));
	}

	private static String text(char[] chars) {
		return new String(chars);
	}

	@Test
	void parsesDocument() {
		ResourceLoader symbols = new ResourceLoader();
		String text = "<?xml version=\"1.0\"?>\n<!-- c -->\n<root a=\"1\" b='x'>\n"
				+ "t<child a=\"x\"/><!--in--><sub></sub></root>\n";
		Document document = parser(symbols, text).parseDocument();

		Attr[] declared = document.prolog.declaration.attrs;
		assertEquals("version", text(declared[0].name));
		assertEquals("1.0", text(declared[0].value.value));
		ElementNode root = (ElementNode) document.root;
		assertEquals("root", text(root.name));
		assertEquals(text.indexOf("<root"), root.begin);
		// The end offset is inclusive: it points at the start tag's closing '>', not one past it.
		assertEquals(text.indexOf("'>") + 1, root.end);
		assertEquals(3, root.line);
		assertEquals("a", text(root.attrs[0].name));
		assertEquals("x", text(root.attrs[1].value.value));
		// A value's begin skips the opening quote, so it is the offset of x itself.
		assertEquals(text.indexOf("'x'") + 1, root.attrs[1].value.begin);

		Node[] children = root.children;
		assertEquals(4, children.length);
		// Text between the start tag and the first child keeps the newline after the root's start
		// tag.
		assertEquals("\nt", text(((CharDataNode) children[0]).text));
		EmptyElementNode child = (EmptyElementNode) children[1];
		assertEquals(text.substring(child.begin, child.end + 1), "<child a=\"x\"/>");
		assertEquals("in", text(((CommentNode) children[2]).text));
		// An element with no content reports null children rather than an empty array.
		assertNull(((ElementNode) children[3]).children);

		// equal names and values are one instance, in one document and across documents
		assertSame(root.attrs[0].name, child.attrs[0].name);
		assertSame(root.attrs[1].value.value, child.attrs[0].value.value);
		Document other = parser(symbols, "<root b=\"x\"/>").parseDocument();
		assertSame(root.name, other.root.name);
		assertSame(root.attrs[1].value.value, other.root.attrs[0].value.value);
		// The value's index maps back through the loader to the same text.
		assertEquals("x", text(symbols.lookup(other.root.attrs[0].value.index)));
	}

	@Test
	void rejectsBadText() {
		ResourceLoader symbols = new ResourceLoader();
		XmlParser broken = parser(symbols, "<root>\n  <a b=\"1\" c></a></root>");
		assertThrows(XmlParseException.class, broken::parseDocument);
		assertEquals(2, broken.lexer.getLine());
		assertEquals(13, broken.lexer.getColumn());
		assertThrows(XmlParseException.class, () -> parser(symbols, "<root/>x").parseDocument());
		assertThrows(XmlParseException.class, () -> parser(symbols, "  ").parseDocument());

		// Each of these is a lexical error: an unquoted value, an unterminated comment, an
		// unclosed tag and a space after the '<'.
		for (String unreadable : new String[] { "<root a=1/>", "<root><!-- x</root>", "<root a=\"1\"", "<root>< a/></root>" })
			assertThrows(ReadException.class, () -> parser(symbols, unreadable).parseDocument(), unreadable);

		ValidationError mismatch = assertThrows(ValidationError.class,
				() -> parser(symbols, "<root><a></b></root>").parseDocument());
		assertEquals(3, mismatch.code);
		assertEquals("a", mismatch.args[0]);
		// Offset 11 is the b in the end tag that fails to match.
		assertEquals(11, mismatch.getStart());
		ValidationError repeated = assertThrows(ValidationError.class,
				() -> parser(symbols, "<root a=\"1\" a=\"2\"/>").parseDocument());
		assertEquals(4, repeated.code);
		// Offset 12 is the second a, the repeated attribute name.
		assertEquals(12, repeated.getStart());
	}

	@Test
	void validatesAgainstGrammar() {
		ResourceLoader symbols = new ResourceLoader();
		char[] root = name(symbols, "root"), item = name(symbols, "item"), id = name(symbols, "id"),
				size = name(symbols, "size");
		ElementRule[] grammar = { new AttributeRule(root, new char[][] { item }, new char[][] {}, new boolean[] {}),
				new AttributeRule(item, new char[][] {}, new char[][] { id, size }, new boolean[] { false, true }) };

		XmlParser valid = parser(symbols, "<root><item size=\"2\" id=\"a\"/></root>");
		valid.validator.grammar = grammar;
		// With a grammar set, item comes back as an Item whose attributes follow the rule's order,
		// id then size, not the order in the text.
		Item parsed = (Item) ((ElementNode) valid.parseDocument().root).children[0];
		assertEquals("a", text(parsed.attributes[0].value.value));
		assertEquals("2", text(parsed.attributes[1].value.value));

		// Expected codes: 6 for an item at the top level, 7 for an undeclared child element, 8 for
		// the undeclared colour attribute, 9 for an item with size but no id.
		String[][] cases = { { "<item id=\"a\"/>", "6" }, { "<root><root/></root>", "7" },
				{ "<root><item id=\"a\" colour=\"red\"/></root>", "8" }, { "<root><item size=\"1\"/></root>", "9" } };
		for (String[] bad : cases) {
			XmlParser invalid = parser(symbols, bad[0]);
			invalid.validator.grammar = grammar;
			ValidationError error = assertThrows(ValidationError.class, invalid::parseDocument, bad[0]);
			assertEquals(Integer.parseInt(bad[1]), error.code, bad[0]);
		}
	}

	/**
	 * Interns the name and returns the loader's stored array, so the rules hold the same instances
	 * the parser produces.
	 */
	private static char[] name(ResourceLoader symbols, String text) {
		return symbols.lookup(symbols.intern(text.toCharArray(), 0, text.length()));
	}
}
