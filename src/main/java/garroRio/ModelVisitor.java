/*
 * Double-dispatch interface for the project model; writeDocument takes the whole Project, while
 * each other method takes one model part.
 */
package garroRio;

/**
 * Visits the parts of a project model.
 */
public interface ModelVisitor {

	void visitAttribute(Attribute attribute);

	void visitElement(Element element);

	void writeDocument(Project project);

	void visitTemplate(Template template);

	void visitText(Text text);

	void visitScript(Script script);

	void visitMacro(Macro macro);

	void visitOption(Option option);

	void visitCall(Call call);

	void visitInclude(Include include);
}
