/*
 * Ant tree node dispatched to AntVisitor.visitPathDeclaration.
 */
package garroRio;

/**
 * A path set by the project.
 */
public class PathDeclaration extends AntContent {

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitPathDeclaration(this);
	}
}
