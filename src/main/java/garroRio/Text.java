/*
 * A task that wraps an already built node; ContentTest expects that same instance inside the
 * target element.
 */
package garroRio;

/**
 * A task given as a node of its own.
 */
public class Text implements Task {

	public Node node;

	@Override
	public void accept(ModelVisitor visitor) {
		visitor.visitText(this);
	}
}
