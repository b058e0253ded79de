/*
 * Model element that serves as both Task and Inclusion; its attribute and child arrays are walked
 * by whichever visitor receives it.
 */
package garroRio;

/**
 * A task given as an element with attributes and child elements; children null makes an empty
 * element.
 */
public class Element implements Task, Inclusion {

	public String name;
	public Attribute[] attributes;
	public Element[] children;

	@Override
	public void accept(ModelVisitor visitor) {
		visitor.visitElement(this);
	}
}
