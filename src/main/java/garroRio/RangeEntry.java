/*
 * Set entry with three ints, all 0 until set; ParseConfig prints count as the event.
 */
package garroRio;

/**
 * A set: its xCoord and count ranges, and its event as count.
 */
public class RangeEntry extends AttributeEntry {

	public int xRange, yRange, count;

	public RangeEntry(SystemDescription system, ElementContext context, char[] name) {
		super(system, context, name);
	}
}
