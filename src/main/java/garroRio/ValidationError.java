/*
 * Reports a nesting or grammar fault. The span comes from the element or attribute, and
 * getErrorMessage turns code and the first arg into text.
 */
package garroRio;

/**
 * A well-formed document that breaks its nesting or its grammar; code tells how, args what it
 * names. Made for an element or an attribute, args starts as its name.
 */
public final class ValidationError extends InputException {

	public int code;
	public String[] args;

	public ValidationError(Item item) {
		// Delegating first takes begin and end from the item's span, so the report points at the
		// whole element.
		this(item.begin, item.end);
		args = new String[] { new String(item.name) };
	}

	public ValidationError(Attr attr) {
		this(attr.begin, attr.end);
		args = new String[] { new String(attr.name) };
	}

	public ValidationError(int begin, int end) {
		super(begin, end);
	}

	@Override
	public String getErrorMessage() {
		// The offset-only constructor leaves args null, and the message then names nothing.
		String arg = args == null ? "" : args[0];
		// Only codes 3 to 9 have their own wording; for example, code 2 falls through to
		// "validation error 2".
		switch (code) {
		case 3: return "the end tag should close <" + arg + ">";
		case 4: return "attribute " + arg + " is repeated";
		case 5: return "<" + arg + "> is inside an element that takes no children";
		case 6: return "the document should start with <" + arg + ">";
		case 7: return "<" + arg + "> is not expected in this element";
		case 8: return "attribute " + arg + " is not expected here";
		case 9: return "attribute " + arg + " is missing";
		default: return "validation error " + code;
		}
	}

	@Override
	public String getErrorTitle() {
		return "Xml Validation Error";
	}
}
