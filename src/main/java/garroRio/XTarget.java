/*
 * A target that also owns a body of tasks, dispatched through visitXTarget instead of visitTarget.
 */
package garroRio;

/**
 * A target with a body of tasks.
 */
public class XTarget extends Target {

	public TaskSequence body;

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitXTarget(this);
	}
}
