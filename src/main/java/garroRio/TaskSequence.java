/*
 * Holds a target body's tasks in order and dispatches through visitTaskSequence.
 */
package garroRio;

/**
 * Tasks run one after another.
 */
public class TaskSequence extends AntContent {

	public TaskNode[] tasks;

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitTaskSequence(this);
	}
}
