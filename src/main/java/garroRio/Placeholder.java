/*
 * Value part whose key is itself a Part, dispatched to visitPlaceholder.
 */
package garroRio;

/**
 * A property of the given key, substituted when the project runs.
 */
public class Placeholder extends Part {

	public Part key;

	@Override
	public void accept(PartVisitor visitor) {
		visitor.visitPlaceholder(this);
	}
}
