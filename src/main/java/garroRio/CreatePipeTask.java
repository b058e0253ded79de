/*
 * Task node naming the pipe it creates, dispatched to visitCreatePipe.
 */
package garroRio;

/**
 * Creates a pipe.
 */
public class CreatePipeTask extends TaskNode {

	public Pipe pipe;

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitCreatePipe(this);
	}
}
