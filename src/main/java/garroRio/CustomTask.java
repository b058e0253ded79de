/*
 * Ant task node dispatched to AntVisitor.visitCustomTask.
 */
package garroRio;

/**
 * A task of a kind declared by the project.
 */
public class CustomTask extends TaskNode {

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitCustomTask(this);
	}
}
