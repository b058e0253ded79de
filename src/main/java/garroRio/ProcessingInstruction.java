/*
 * Base of markup that carries no data, such as CommentNode; accept goes to
 * visitProcessingInstruction, so all subclasses share that one visitor method unless they override
 * it.
 */
package garroRio;

/**
 * Markup among an element's contents that carries no data of the document, as a comment.
 */
public abstract class ProcessingInstruction extends Node {

	public char[] text;

	protected ProcessingInstruction(int begin, int end, char[] text) {
		super(begin, end);
		this.text = text;
	}

	@Override
	public void accept(XmlVisitor visitor) {
		visitor.visitProcessingInstruction(this);
	}
}
