/*
 * Unnamed entry holding the list of FileEntry that ParseConfig walks.
 */
package garroRio;

/**
 * The files element.
 */
public class FontEntry extends NamedEntry {

	public FileEntry[] files;

	public FontEntry(SystemDescription system, ElementContext context) {
		super(system, context, null);
	}
}
