/*
 * Ant tree node holding a Pipe, dispatched to visitPipeAttribute.
 */
package garroRio;

/**
 * An attribute of a custom element that names a pipe.
 */
public class PipeAttribute extends AntContent {

	public Pipe pipe;

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitPipeAttribute(this);
	}
}
