/*
 * Ant tree text node, dispatched to AntVisitor.visitText.
 */
package garroRio;

/**
 * Text among the children of an element.
 */
public class AntText extends AntContent {

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitText(this);
	}
}
