/*
 * Model macro, usable both as a Task and as an Inclusion.
 */
package garroRio;

/**
 * A set of files: those of dir, or the one file.
 */
public class Macro implements Task, Inclusion {

	public Option[] options;
	public Part dir;
	public Part file;

	@Override
	public void accept(ModelVisitor visitor) {
		visitor.visitMacro(this);
	}
}
