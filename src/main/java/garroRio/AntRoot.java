/*
 * Ant tree root node, dispatched to AntVisitor.visitRoot.
 */
package garroRio;

/**
 * The root of an Ant tree.
 */
public class AntRoot extends AntContent {

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitRoot(this);
	}
}
