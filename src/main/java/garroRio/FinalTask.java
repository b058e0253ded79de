/*
 * Task node naming the pipe it ends, dispatched to visitFinalTask.
 */
package garroRio;

/**
 * The task that ends a pipe.
 */
public class FinalTask extends TaskNode {

	public Pipe pipe;

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitFinalTask(this);
	}
}
