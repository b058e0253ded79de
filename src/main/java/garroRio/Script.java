/*
 * A template task that dispatches itself to the visitor's visitScript.
 */
package garroRio;

/**
 * A script task or condition.
 */
public class Script implements Task {

	@Override
	public void accept(ModelVisitor visitor) {
		visitor.visitScript(this);
	}
}
