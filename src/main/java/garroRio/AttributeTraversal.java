/*
 * Static helper that dispatches an array of Ant attribute nodes to a visitor; a null array throws.
 */
package garroRio;

public final class AttributeTraversal {

	/**
	 * Hands each attribute, in order, to the visitor.
	 */
	public static void traverseAttributes(AntContent[] attributes, AntVisitor visitor) {
		for (int i = 0; i < attributes.length; i++)
			attributes[i].accept(visitor);
	}
}
