/*
 * Ant task node dispatched to AntVisitor.visitCustomAntTask.
 */
package garroRio;

/**
 * An Ant task of a kind declared by the project.
 */
public class CustomAntTask extends TaskNode {

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitCustomAntTask(this);
	}
}
