/*
 * Model task dispatched to ModelVisitor.visitCall; it is also usable wherever a Task is expected.
 */
package garroRio;

/**
 * A path with its id and what it includes.
 */
public class Call implements Task {

	public Inclusion[] inclusions;
	public Part id;

	@Override
	public void accept(ModelVisitor visitor) {
		visitor.visitCall(this);
	}
}
