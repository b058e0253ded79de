/*
 * Ant tree attribute node, dispatched to AntVisitor.visitAttribute.
 */
package garroRio;

/**
 * An attribute of an element.
 */
public class AntAttribute extends AntContent {

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitAttribute(this);
	}
}
