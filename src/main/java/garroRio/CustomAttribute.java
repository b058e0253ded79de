/*
 * Ant tree node dispatched to AntVisitor.visitCustomAttribute.
 */
package garroRio;

/**
 * An attribute of a custom element.
 */
public class CustomAttribute extends AntContent {

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitCustomAttribute(this);
	}
}
