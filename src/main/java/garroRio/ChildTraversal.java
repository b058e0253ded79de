/*
 * Static helper that dispatches an array of Ant child nodes to a visitor; a null array throws.
 */
package garroRio;

public final class ChildTraversal {

	/**
	 * Hands each child, in order, to the visitor.
	 */
	public static void traverseChildren(AntContent[] children, AntVisitor visitor) {
		for (int i = 0; i < children.length; i++)
			children[i].accept(visitor);
	}
}
