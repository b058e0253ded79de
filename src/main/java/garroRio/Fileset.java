/*
 * Ant tree node dispatched to AntVisitor.visitFileset.
 */
package garroRio;

/**
 * A set of files.
 */
public class Fileset extends AntContent {

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitFileset(this);
	}
}
