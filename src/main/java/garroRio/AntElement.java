/*
 * Ant tree element node, dispatched to AntVisitor.visitElement.
 */
package garroRio;

/**
 * An element of a known kind.
 */
public class AntElement extends AntContent {

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitElement(this);
	}
}
