/*
 * Ant tree node dispatched to AntVisitor.visitPropertyDeclaration.
 */
package garroRio;

/**
 * A property set by the project.
 */
public class PropertyDeclaration extends AntContent {

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitPropertyDeclaration(this);
	}
}
