/*
 * Pipe whose resolve returns the stored pipe as it is, null when none is set, without following
 * references further.
 */
package garroRio;

/**
 * A reference to a pipe; it may have ends of its own.
 */
public class PipeRef extends Pipe {

	public Pipe pipe;

	/**
	 * The pipe referred to
	 */
	public Pipe resolve() {
		return pipe;
	}

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitPipeRef(this);
	}
}
