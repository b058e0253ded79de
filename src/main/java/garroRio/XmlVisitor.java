/*
 * Default double-dispatch walk over a parsed document. visitDocument and visitElement recurse
 * through each node's accept, and subclasses supply the handling of leaves and the prolog.
 */
package garroRio;

/**
 * Walks a parsed document: the prolog, then the root element, each element's attributes in the
 * order written, then its contents.
 */
public abstract class XmlVisitor {

	public void visitDocument(Document document) {
		// The prolog is optional; a null prolog is skipped.
		if (document.prolog != null)
			visitProlog(document.prolog);
		// The root dispatches through accept, so an element root comes back to visitElement.
		document.root.accept(this);
	}

	public void visitElement(ElementNode element) {
		// Null attrs or children mean none; attributes are always visited before children.
		if (element.attrs != null)
			for (int i = 0; i < element.attrs.length; i++)
				visitAttribute(element.attrs[i]);
		if (element.children != null)
			for (int i = 0; i < element.children.length; i++)
				element.children[i].accept(this);
	}

	public abstract void visitAttribute(Attr attr);

	public abstract void visitCharData(CharData data);

	public abstract void visitProcessingInstruction(ProcessingInstruction instruction);

	public abstract void visitEmptyElement(EmptyElement element);

	public abstract void visitProlog(Wrapper prolog);
}
