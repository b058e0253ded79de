/*
 * Ant tree node carrying a String, dispatched to visitLiteral.
 */
package garroRio;

/**
 * Text as it stands.
 */
public class AntLiteral extends AntContent {

	public String text;

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitLiteral(this);
	}
}
