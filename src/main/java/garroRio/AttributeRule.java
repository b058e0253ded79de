/*
 * Arrays are stored exactly as passed, without copying and without checking their lengths against
 * each other.
 */
package garroRio;

/**
 * An ElementRule built in one step; optional[i] tells whether attributes[i] may be left out.
 */
public final class AttributeRule extends ElementRule {

	public AttributeRule(char[] name, char[][] children, char[][] attributes, boolean[] optional) {
		this.name = name;
		this.children = children;
		this.attributes = attributes;
		this.optional = optional;
	}
}
