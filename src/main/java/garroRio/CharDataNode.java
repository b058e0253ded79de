/*
 * Concrete text node; it adds nothing to CharData but a public constructor.
 */
package garroRio;

public final class CharDataNode extends CharData {

	public CharDataNode(int begin, int end, char[] text) {
		super(begin, end, text);
	}
}
