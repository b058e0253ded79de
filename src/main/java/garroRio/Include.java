/*
 * Model inclusion dispatched to ModelVisitor.visitInclude.
 */
package garroRio;

/**
 * An included project.
 */
public class Include implements Inclusion {

	@Override
	public void accept(ModelVisitor visitor) {
		visitor.visitInclude(this);
	}
}
