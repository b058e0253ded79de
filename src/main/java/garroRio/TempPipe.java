/*
 * A pipe tied to the temporary property in property, dispatched through visitTempPipe.
 */
package garroRio;

/**
 * A pipe that lives in a temporary property.
 */
public class TempPipe extends Pipe {

	public PropertyRef property;

	@Override
	public void accept(AntVisitor visitor) {
		visitor.visitTempPipe(this);
	}
}
