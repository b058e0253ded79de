/*
 * Runs SystemMicroUIParser end to end on xml written to a temporary system.xml. The tests check
 * the built SystemDescription and the printed text of config.errors. report wraps a fragment in a
 * root element and expects a description back plus a failure report. Tests of unreadable input
 * expect null instead.
 */
package com.fenreren.microej.systemmicrouigen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garroRio.*;

class SystemMicroUIParserTest
{
    /**
     * Each test gets a fresh directory holding system.xml and any font files.
     */
    @TempDir
    Path dir;

    private GeneratorConfig config;

    private SystemDescription generate(String xml) throws IOException
    {
        // A new config per call keeps errors from an earlier generate out of the next report.
        config = new GeneratorConfig();
        config.file = Files.writeString(dir.resolve("system.xml"), xml).toFile();
        // Searching dir lets a relative flag such as digits.font resolve to the file written
        // there.
        config.searchDirs = new File[] { dir.toFile() };
        return new SystemMicroUIParser(config).generate();
    }

    /** The report of a file holding root's children, which must have one mistake. */
    private String report(String children) throws IOException
    {
        assertNotNull(generate("<root>\n" + children + "\n</root>"));
        return printed();
    }

    private String printed()
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // printAllTo must return true, which the message takes as a failure having been reported.
        assertTrue(config.errors.printAllTo(new PrintStream(bytes, true)), "a failure is reported");
        return bytes.toString();
    }

    private static String text(char[] chars)
    {
        return new String(chars);
    }

    @Test
    void readsWholeFile() throws IOException
    {
        // The font file must exist before generate, or the flag is reported as not found.
        Files.writeString(dir.resolve("digits.font"), "font");
        SystemDescription system = generate("<?xml version=\"1.0\"?>\n<root>\n"
            + "<group name=\"main\" index=\"1\"/><group name=\"overlay\"></group>\n"
            + "<names name=\"w\"><arg width=\"8\"/><arg width=\"16\"/></names><names name=\"o\"><arg width=\"2\"/><arg width=\"4\"/></names>\n"
            + "<pages index=\"2\"><binding name=\"screen\" order=\"overlay\"/><action name=\"click\" event=\"3\"/>"
            + "<set name=\"area\" xCoord=\"320\" count=\"240\" event=\"1\"/><use name=\"link\" group=\"overlay\"/>"
            + "<value name=\"level\" group=\"main\" yCoord=\"100\"/><button name=\"ok\" extra=\"w\" data=\"o\"/>"
            + "<control name=\"panel\" fallback=\"a.b.Panel\"><groupRef name=\"left\" width=\"10\"/></control></pages>\n"
            + "<files><file flag=\"digits.font\"><entry name=\"draw\" key=\"d\"/><entries label=\"zero\" marker=\"0\"/></file></files>\n"
            + "</root>");
        // The full valid file must raise no failure.
        assertFalse(config.errors.hasFailure());

        // Components come in document order. main is expected to be the default without a default
        // attribute, and overlay is not.
        ComponentEntry main = system.components[0], overlay = system.components[1];
        assertEquals("main", text(main.name));
        assertEquals(1, main.index);
        assertTrue(main.isDefault);
        assertEquals("overlay", text(overlay.name));
        assertFalse(overlay.isDefault);

        // The pages index attribute 2 becomes size.
        assertEquals(2, system.pages.size);
        AttributeEntry[] entries = system.pages.attributes;
        // The seven children of pages become entries indexed 0 to 6 in order.
        assertEquals(7, entries.length);
        // binding (order) and use (group) point at overlay; the other entries, including those
        // with no group attribute, point at main.
        NamedEntry[] targets = { overlay, main, main, overlay, main, main, main };
        for (int i = 0; i < entries.length; i++)
        {
            assertEquals(i, entries[i].index);
            assertSame(targets[i], entries[i].target, text(entries[i].name));
        }
        assertInstanceOf(ResourceEntry.class, entries[0]);
        assertEquals(3, ((ChoiceEntry)entries[1]).number);
        RangeEntry range = (RangeEntry)entries[2];
        // On set, xCoord becomes xRange 320, count becomes yRange 240 and event becomes count 1.
        assertArrayEquals(new int[] { 320, 240, 1 }, new int[] { range.xRange, range.yRange, range.count });
        assertSame(overlay, ((ReferenceEntry)entries[3]).component);
        SpecEntry spec = (SpecEntry)entries[4];
        // A value with only yCoord 100 gets min and max both 100.
        assertArrayEquals(new int[] { 100, 100 }, new int[] { spec.min, spec.max });
        GroupEntry button = (GroupEntry)entries[5];
        // extra="w" takes the widths of names table w (8, 16); data="o" gives altIndexes 2 and 4.
        assertArrayEquals(new int[] { 8, 16 }, button.indexes);
        assertArrayEquals(new int[] { 2, 4 }, button.altIndexes);
        ObjectEntry control = (ObjectEntry)entries[6];
        assertEquals("a.b.Panel", text(control.className));
        // The groupRef child becomes a list entry, and its width stays the text "10".
        assertEquals("left", text(control.lists[0].name));
        assertEquals("10", text(control.lists[0].width));

        FileEntry font = system.fonts.files[0];
        assertEquals(dir.resolve("digits.font").toFile(), font.file);
        // An entry element (name, key) yields a MethodEntry; an entries element (label, marker)
        // yields a ConstantEntry whose name() is the label.
        assertEquals("d", text(((MethodEntry)font.events[0]).key));
        assertEquals("zero", text(font.events[1].name()));
        assertEquals("0", text(((ConstantEntry)font.events[1]).marker));
    }

    @Test
    void reportsBadNames() throws IOException
    {
        String report = report(" <group name=\"1st\"></group>");
        assertTrue(report.contains("the <group> has no valid name\n(line 2 of " + config.file.getAbsolutePath()
            + ")\n <group name=\"1st\"></group>\n ^^^^^^^^^^^^^^^^^^\n"), report);
        // Groups and names tables share one name space.
        assertTrue(report("<group name=\"a\"/><names name=\"a\"/>").contains("the name \"a\" is already used"));
        // "a..B" has an empty segment and is rejected.
        assertTrue(report("<pages><control name=\"c\" fallback=\"a..B\"/></pages>")
            .contains("\"a..B\" is not a qualified name"));
    }

    @Test
    void reportsBadValues() throws IOException
    {
        assertTrue(report("<group name=\"a\" index=\"x\"/>").contains("\"x\" is no valid index"));
        // An index must lie between 1 and 10, so 11 fails.
        assertTrue(report("<group name=\"a\" index=\"11\"/>").contains("index must lie between 1 and 10"));
        // event accepts 0 upward, so -1 fails.
        assertTrue(report("<pages><action name=\"a\" event=\"-1\"/></pages>").contains("event must be at least 0"));
        assertTrue(report("<group name=\"a\" default=\"yes\"/>").contains("\"yes\" is no valid default"));
        // "TRUE" is also taken as a default, so b is a second default group.
        assertTrue(report("<group name=\"a\" default=\"true\"/><group name=\"b\" default=\"TRUE\"/>")
            .contains("a second default group"));
    }

    @Test
    void reportsRepeatedOrMissingParts() throws IOException
    {
        // Both pages and files may appear only once.
        assertTrue(report("<pages/><pages/>").contains("a second <pages> element"));
        assertTrue(report("<files/><files/>").contains("a second <files> element"));
        // A flag naming no file in the search directories is a failure.
        assertTrue(report("<files><file flag=\"none.font\"/></files>").contains("the file is required and not found"));
    }

    @Test
    void reportsUnresolvedReferences() throws IOException
    {
        // order h names no group, since only g exists.
        assertTrue(report("<group name=\"g\"/><pages><binding name=\"b\" order=\"h\"/></pages>")
            .contains("the order names no group"));
        assertTrue(report("<group name=\"g\"/><pages><use name=\"u\" group=\"h\"/></pages>")
            .contains("the group named is empty or unknown"));
        // An empty group text is reported on its own, apart from unknown names.
        assertTrue(report("<pages><value name=\"v\" group=\"\" yCoord=\"1\"/></pages>")
            .contains("the group of a value is empty"));
        assertTrue(report("<pages><button name=\"b\" extra=\"w\"/></pages>").contains("no names table \"w\""));
        // Both tables exist here, so the failure concerns pairing w with o, not a missing table.
        assertTrue(report("<names name=\"w\"><arg width=\"4\"/></names><names name=\"o\"><arg width=\"4\"/></names>"
            + "<pages><button name=\"b\" extra=\"w\" data=\"o\"/></pages>").contains("names tables w and o do not pair"));
    }

    @Test
    void returnsNullForUnreadableFile() throws IOException
    {
        // An empty file yields null, and its report has "(in path)" with no line.
        assertNull(generate(""));
        assertTrue(printed().contains("the file is empty or cannot be read\n(in " + config.file.getAbsolutePath() + ")"));
        // A mismatched end tag stops the read with a validation error, and the result is null.
        assertNull(generate("<root>\n<group name=\"a\"></root>"));
        assertTrue(printed().contains("the end tag should close <group>"));
        assertNull(generate("<root>\n<group name=\"a\" =/>"));
        assertTrue(printed().contains("line 2, column 17: Expecting :\t>\tEndEmptyElement"));
        // arg directly under root breaks the grammar, so the read fails instead of producing a
        // description.
        assertNull(generate("<root><arg width=\"1\"/></root>"));
        assertTrue(printed().contains("<arg> is not expected in this element"));
    }
}
