/*
 * Ant tree node whose name is itself a node, dispatched to visitPropertyRef.
 */
package garroRio;

/**
 * A reference to the property of the given name.
 */
public class PropertyRef extends AntContent {

	public AntContent name;

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitPropertyRef(this);
	}
}
