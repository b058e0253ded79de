/*
 * Holds what one system configuration file yields: its source text (kept in name), the file, the
 * root element context, and the pages, fonts and components read from it.
 */
package garroRio;

import java.io.File;

/**
 * What a system configuration file describes. name holds the text of the file, which reports
 * quote; rootContext is the document's, set once it is read.
 */
public final class SystemDescription {

	public char[] name;
	public File file;
	public ElementContext rootContext;
	public PageEntry pages;
	public FontEntry fonts;
	public ComponentEntry[] components;

	public SystemDescription(ElementContext rootContext, File file, char[] source) {
		this.rootContext = rootContext;
		this.file = file;
		this.name = source;
	}
}
