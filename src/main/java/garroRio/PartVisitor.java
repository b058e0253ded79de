/*
 * Double-dispatch interface over value parts, with one method per part kind.
 */
package garroRio;

/**
 * Visits the parts of a value.
 */
public interface PartVisitor {

	void visitSequence(Sequence sequence);

	void visitLiteral(Literal literal);

	void visitPlaceholder(Placeholder placeholder);
}
