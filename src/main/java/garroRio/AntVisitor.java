/*
 * Double-dispatch interface for the Ant tree: each node's accept calls the one method that matches
 * its class, so a visitor handles each kind without instanceof checks. Adding a node class means
 * adding a method here, and every implementation must then provide it. Traversal is not built in;
 * AttributeTraversal and ChildTraversal walk arrays of nodes by calling accept on each.
 */
package garroRio;

/**
 * Visits the nodes of an Ant tree.
 */
public interface AntVisitor {

	void visitCreatePipe(CreatePipeTask task);

	void visitDestroyPipe(DestroyPipeTask task);

	void visitFinalTask(FinalTask task);

	void visitTempPipe(TempPipe tempPipe);

	void visitTaskSequence(TaskSequence sequence);

	void visitXTarget(XTarget target);

	void visitAttribute(AntAttribute attribute);

	void visitText(AntText text);

	void visitChildren(AntChildren children);

	void visitCustomTask(CustomTask task);

	void visitElement(AntElement element);

	void visitFileset(Fileset fileset);

	void visitLiteral(AntLiteral literal);

	void visitIncludeExclude(IncludeExclude pattern);

	void visitPropertyRef(PropertyRef ref);

	void visitPathDeclaration(PathDeclaration declaration);

	void visitRoot(AntRoot root);

	void visitPropertyDeclaration(PropertyDeclaration declaration);

	void visitTarget(Target target);

	void visitPipeRef(PipeRef ref);

	void visitMove(MoveTask move);

	void visitCustomElement(CustomElement element);

	void visitCustomAttribute(CustomAttribute attribute);

	void visitPipeAttribute(PipeAttribute attribute);

	void visitCustomAntTask(CustomAntTask task);

	void visitCharDataElement(CharDataElement element);
}
