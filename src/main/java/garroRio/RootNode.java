/*
 * Base of the nodes that reports point at, holding the inclusive source offsets begin and end.
 */
package garroRio;

/**
 * Anything read from an xml text that a report can point at: it spans begin..end of that text,
 * both included. Nodes built rather than read hold -1 for both.
 */
public abstract class RootNode {

	public int begin, end;

	protected RootNode(int begin, int end) {
		this.begin = begin;
		this.end = end;
	}
}
