/*
 * Model attribute pairing a plain String name with a value Part.
 */
package garroRio;

/**
 * An attribute of an element task.
 */
public class Attribute {

	public String name;
	public Part value;
}
