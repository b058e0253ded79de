/*
 * Task node with two Ant nodes, source and target, dispatched to visitMove.
 */
package garroRio;

/**
 * Moves source to target.
 */
public class MoveTask extends TaskNode {

	public AntContent source;
	public AntContent target;

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitMove(this);
	}
}
