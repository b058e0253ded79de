/*
 * Abstract Ant node holding two end nodes and no dispatch of its own.
 */
package garroRio;

/**
 * A pipe between its two ends.
 */
public abstract class Pipe extends AntContent {

	public AntContent first;
	public AntContent second;
}
