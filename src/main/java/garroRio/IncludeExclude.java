/*
 * Ant tree node dispatched to AntVisitor.visitIncludeExclude.
 */
package garroRio;

/**
 * A pattern of a fileset.
 */
public class IncludeExclude extends AntContent {

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitIncludeExclude(this);
	}
}
