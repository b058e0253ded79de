/*
 * The prolog node, spanning its source range and holding the xml declaration.
 */
package garroRio;

/**
 * The prolog of a document: its xml declaration.
 */
public final class Wrapper extends RootNode {

	public Declaration declaration;

	public Wrapper(int begin, int end, Declaration declaration) {
		super(begin, end);
		this.declaration = declaration;
	}
}
