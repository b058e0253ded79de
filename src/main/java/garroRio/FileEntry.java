/*
 * Entry with no name of its own: name stays null, and the File together with its events describes
 * it.
 */
package garroRio;

import java.io.File;

/**
 * A file found by its flag, with its events.
 */
public class FileEntry extends NamedEntry {

	public File file;
	public EventEntry[] events;

	public FileEntry(SystemDescription system, ElementContext context, File file) {
		super(system, context, null);
		this.file = file;
	}
}
