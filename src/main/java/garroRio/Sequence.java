/*
 * A value part made of other parts in order, dispatched through visitSequence.
 */
package garroRio;

/**
 * Parts of a value, one after another.
 */
public class Sequence extends Part {

	public Part[] parts;

	@Override
	public void accept(PartVisitor visitor) {
		visitor.visitSequence(this);
	}
}
