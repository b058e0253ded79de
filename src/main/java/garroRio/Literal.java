/*
 * Value part carrying a String, dispatched to visitLiteral.
 */
package garroRio;

/**
 * Text of a value as it stands.
 */
public class Literal extends Part {

	public String value;

	@Override
	public void accept(PartVisitor visitor) {
		visitor.visitLiteral(this);
	}
}
