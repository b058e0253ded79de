/*
 * Ant tree node dispatched to AntVisitor.visitCharDataElement.
 */
package garroRio;

/**
 * An element holding text.
 */
public class CharDataElement extends AntContent {

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitCharDataElement(this);
	}
}
