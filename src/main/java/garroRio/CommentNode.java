/*
 * Comment node; as a ProcessingInstruction it reaches visitProcessingInstruction, not a
 * comment-specific visitor method.
 */
package garroRio;

/**
 * A comment inside an element; text is what stands between "&lt;!--" and "--&gt;".
 */
public final class CommentNode extends ProcessingInstruction {

	public CommentNode(int begin, int end, char[] text) {
		super(begin, end, text);
	}
}
