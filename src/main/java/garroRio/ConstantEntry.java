/*
 * Event entry whose label goes into the inherited name field, so name() returns the label; marker
 * is kept separately.
 */
package garroRio;

/**
 * The entries of a file: their label, held as name, and marker.
 */
public class ConstantEntry extends EventEntry {

	public char[] marker;

	public ConstantEntry(SystemDescription system, ElementContext context, char[] label, char[] marker) {
		super(system, context, label);
		this.marker = marker;
	}
}
