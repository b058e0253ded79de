/*
 * Ant tree node with two separate node arrays, attributes and children, each visited through its
 * own dispatch.
 */
package garroRio;

/**
 * An element of a kind declared by the project, with its attributes and children.
 */
public class CustomElement extends AntContent {

	public AntContent[] attributes;
	public AntContent[] children;

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitCustomElement(this);
	}
}
