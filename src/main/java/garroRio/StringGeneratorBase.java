/*
 * Base for text generators. Subclasses append to out, wrap a task's contents in " { " and " }",
 * and put "; " between tasks; a property block closes like any other block.
 */
package garroRio;

/**
 * Writes text into out, with a block around what belongs to a task and a separator between tasks.
 */
public abstract class StringGeneratorBase {

	public StringBuffer out = new StringBuffer();

	protected void openBlock() {
		out.append(" { ");
	}

	protected void closeBlock() {
		out.append(" }");
	}

	protected void closePropertyBlock() {
		closeBlock();
	}

	protected void separator() {
		out.append("; ");
	}
}
