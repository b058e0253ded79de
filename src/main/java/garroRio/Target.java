/*
 * An Ant target with its name and the targets it depends on, dispatched through visitTarget.
 */
package garroRio;

/**
 * A target and the targets it depends on.
 */
public class Target extends AntContent {

	public String name;
	public Target[] depends;

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitTarget(this);
	}
}
