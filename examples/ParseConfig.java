/*
 * Command-line driver that reads one configuration file and prints the resulting description to
 * standard output. It prints the groups first, then each page entry through describe, then each
 * file with its events. Files are looked up in the configuration file's own directory, and a
 * section whose list is null is skipped.
 */
import java.io.File;

import com.fenreren.microej.systemmicrouigen.GeneratorConfig;
import com.fenreren.microej.systemmicrouigen.SystemMicroUIParser;

import garroRio.*;

/**
 * Reads the configuration file named by its argument, looking up font files beside it, and
 * prints what the description holds, then the reports.
 */
public class ParseConfig {

	public static void main(String[] args) {
		GeneratorConfig config = new GeneratorConfig();
		// args[0] is required; with no argument this throws before anything is read.
		config.file = new File(args[0]);
		// getAbsoluteFile comes first because getParentFile of a bare name such as "cfg.xml" is
		// null; once made absolute, its parent is the working directory.
		config.searchDirs = new File[] { config.file.getAbsoluteFile().getParentFile() };
		// A null result skips the whole dump, and the reports are still printed below.
		SystemDescription system = new SystemMicroUIParser(config).generate();
		if (system != null) {
			if (system.components != null)
				for (ComponentEntry group : system.components)
					System.out.println("group " + new String(group.name) + " index=" + group.index
							+ (group.isDefault ? " default" : ""));
			if (system.pages != null) {
				// The number printed as "index" is the pages' size field.
				System.out.println("pages index=" + system.pages.size);
				if (system.pages.attributes != null)
					for (AttributeEntry entry : system.pages.attributes)
						System.out.println("  " + describe(entry));
			}
			if (system.fonts != null && system.fonts.files != null)
				for (FileEntry file : system.fonts.files) {
					System.out.println("file " + file.file);
					if (file.events != null)
						for (EventEntry event : file.events)
							System.out.println("  " + (event instanceof MethodEntry
									? "entry " + new String(event.name) + " key=" + text(((MethodEntry) event).key)
									: "entries " + new String(event.name) + " marker=" + text(((ConstantEntry) event).marker)));
				}
		}
		config.errors.printAll();
	}

	private static String describe(AttributeEntry entry) {
		String text = entry.getClass().getSimpleName() + " " + new String(entry.name) + " #" + entry.index
				+ " target=" + (entry.target == null ? "none" : new String(entry.target.name()));
		// The type checks are separate ifs rather than else-ifs, so an entry that matches several
		// classes gets every part appended.
		if (entry instanceof ChoiceEntry)
			text += " event=" + ((ChoiceEntry) entry).number;
		if (entry instanceof RangeEntry) {
			RangeEntry range = (RangeEntry) entry;
			text += " x=" + range.xRange + " y=" + range.yRange + " event=" + range.count;
		}
		if (entry instanceof SpecEntry)
			text += " min=" + ((SpecEntry) entry).min + " max=" + ((SpecEntry) entry).max;
		if (entry instanceof GroupEntry)
			text += " indexes=" + java.util.Arrays.toString(((GroupEntry) entry).indexes)
					+ " altIndexes=" + java.util.Arrays.toString(((GroupEntry) entry).altIndexes);
		if (entry instanceof ObjectEntry) {
			ObjectEntry object = (ObjectEntry) entry;
			text += " class=" + text(object.className);
			if (object.lists != null)
				for (ListEntry list : object.lists)
					text += " groupRef " + new String(list.name) + " width=" + text(list.width);
		}
		return text;
	}

	private static String text(char[] chars) {
		return chars == null ? "-" : new String(chars);
	}
}
