/*
 * Ant tree node holding an items array, dispatched to visitChildren.
 */
package garroRio;

/**
 * The children of an element.
 */
public class AntChildren extends AntContent {

	public AntContent[] items;

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitChildren(this);
	}
}
