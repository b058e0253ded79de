/*
 * Task node naming the pipe it destroys, dispatched to visitDestroyPipe.
 */
package garroRio;

/**
 * Destroys a pipe.
 */
public class DestroyPipeTask extends TaskNode {

	public Pipe pipe;

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitDestroyPipe(this);
	}
}
