/*
 * Checks ErrorReporter output for read, validation and syntax errors produced by XmlParser,
 * including how excerpts and carets line up with tabs and line breaks. It also checks that IntMap
 * keeps keys when one chain fills, and that lineStarts is cached per source array.
 */
package garroRio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ErrorReporterTest {

	private static String printAll(ErrorReporter reporter) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		assertTrue(reporter.printAllTo(new PrintStream(bytes, true)));
		// Line separators written by the print stream are normalized so the expected text can use
		// "\n".
		return bytes.toString().replace("\r\n", "\n");
	}

	@Test
	void printsReportWithExcerpt() {
		char[] source = "<root>\r\n\t<a></b>\n</root>".toCharArray();
		ErrorReporter reporter = new ErrorReporter();
		try {
			new XmlParser(new ResourceLoader(), new String(source).getBytes(StandardCharsets.UTF_8)).parseDocument();
			fail();
		} catch (ValidationError e) {
			reporter.push(source, "doc.xml", e);
		}
		XmlParseException syntax = new XmlParseException(new String[] { "attribute" });
		syntax.line = 2;
		syntax.column = 5;
		reporter.push(source, "doc.xml", syntax);

		assertEquals("1 : Xml Validation Error :\nthe end tag should close <a>\n(line 2 of doc.xml)\n"
				+ "\t<a></b>\n\t     ^\n"
				+ "2 : Xml Parser Error :\nline 2, column 5: Expecting :\t=\n(in doc.xml)\n", printAll(reporter));
		// hasFailure stays false after these two pushes.
		assertFalse(reporter.hasFailure());
	}

	@Test
	void showsLineOfErrorOnLineBreak() {
		// the tag is not closed: the error stands on the last char, the file's final line break
		for (String text : new String[] { "<root>\n<a\n", "<root>\r\n<a\r\n" }) {
			char[] source = text.toCharArray();
			ErrorReporter reporter = new ErrorReporter();
			try {
				new XmlParser(new ResourceLoader(), text.getBytes(StandardCharsets.UTF_8)).parseDocument();
				fail();
			} catch (ReadException e) {
				reporter.push(source, "doc.xml", e);
			}
			assertEquals("1 : Xml Read Error :\nthe tag is not closed\n(line 2 of doc.xml)\n<a\n  \n",
					printAll(reporter), text);
		}
	}

	@Test
	void intMapKeepsKeysPastAFullChain() {
		IntMap map = new IntMap(2);
		// even keys all fall in one chain of 10 pairs, until the buckets double
		for (int key = 0; key < 60; key += 2)
			map.put(key, key + 1000);
		// A negative key sits among the others.
		map.put(-4, 7);
		for (int key = 0; key < 60; key += 2)
			assertEquals(key + 1000, map.get(key));
		assertEquals(7, map.get(-4));
		// An absent key reads as 0.
		assertEquals(0, map.get(1));
	}

	@Test
	void objectMapCachesLineStartsOfEachSource() {
		ErrorReporter reporter = new ErrorReporter();
		char[][] sources = new char[600][];
		int[][] starts = new int[sources.length][];
		for (int i = 0; i < sources.length; i++) {
			// Each source has one LF break and one CRLF break.
			sources[i] = ("line\n" + i + "\r\nend").toCharArray();
			starts[i] = reporter.lineStarts(sources[i]);
		}
		// The values are the break offsets, 4 and 7; the CRLF counts at its '\n', as isBreak does.
		assertArrayEquals(new int[] { 4, 7 }, starts[0]);
		for (int i = 0; i < sources.length; i++)
			assertSame(starts[i], reporter.lineStarts(sources[i]), "source " + i);
		// an equal text in another array is another key
		assertNotSame(starts[0], reporter.lineStarts("line\n0\r\nend".toCharArray()));
	}
}
