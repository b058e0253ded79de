/*
 * Records a configuration error as a numeric code plus string arguments, and turns them into text
 * only when getErrorMessage is called. Each named method sets the code and its arguments together
 * and returns this, so a report can be built and passed on in one expression. Its span comes from
 * the context's node. The no-argument constructor leaves the -1 span inherited from ParseError, so
 * such a report points at no source.
 */
package garroRio;

/**
 * A mistake in a system configuration, pointing at the element of its context. code tells what
 * is wrong and arguments what it names; the methods set both and return the builder.
 */
public final class ErrorBuilder extends ParseError {

	public int code;
	public String[] arguments;

	public ErrorBuilder() {
	}

	/**
	 * context and its node must not be null; only the node's begin and end are kept, not the
	 * context itself.
	 */
	public ErrorBuilder(ElementContext context) {
		begin = context.node.begin;
		end = context.node.end;
	}

	private ErrorBuilder set(int code, String[] arguments) {
		this.code = code;
		this.arguments = arguments;
		return this;
	}

	public ErrorBuilder missingValue(char[] name) {
		return set(13, new String[] { new String(name) });
	}

	public ErrorBuilder unknownReference(char[] name) {
		return set(14, new String[] { new String(name) });
	}

	public ErrorBuilder unexpectedElement(char[] name) {
		return set(15, new String[] { new String(name) });
	}

	/**
	 * required is stored as the text "true" or "false", which getErrorMessage compares to choose
	 * its wording.
	 */
	public ErrorBuilder fileMissing(boolean required) {
		return set(16, new String[] { String.valueOf(required) });
	}

	public ErrorBuilder invalidName(char[] element) {
		return set(17, new String[] { new String(element) });
	}

	public ErrorBuilder duplicate(char[] name) {
		return set(18, new String[] { new String(name) });
	}

	public ErrorBuilder invalidValue(char[] attribute, String text) {
		return set(19, new String[] { new String(attribute), text });
	}

	public ErrorBuilder outOfRange(char[] attribute, int min, int max) {
		return set(20, new String[] { new String(attribute), String.valueOf(min), String.valueOf(max) });
	}

	public ErrorBuilder tooSmall(char[] attribute, int min) {
		return set(21, new String[] { new String(attribute), String.valueOf(min) });
	}

	public ErrorBuilder tooLarge(char[] attribute, int max) {
		return set(22, new String[] { new String(attribute), String.valueOf(max) });
	}

	@Override
	public String getErrorMessage() {
		String[] a = arguments;
		// Each message reads as many arguments as its builder method stores, so arguments that do
		// not fit the code throw. Codes 4, 10, 11, 12, 25 and 27 are set by no method here; code
		// 27 needs two arguments.
		switch (code) {
		case 4: return "the file is empty or cannot be read";
		case 10: return "the order names no group";
		case 11: return "a second default group";
		case 12: return "the group named is empty or unknown";
		case 13: return "no names table \"" + a[0] + "\"";
		case 14: return "\"" + a[0] + "\" is not a qualified name";
		case 15: return "a second <" + a[0] + "> element";
		case 16: return a[0].equals("true") ? "the file is required and not found" : "the file is not found";
		case 17: return "the <" + a[0] + "> has no valid name";
		case 18: return "the name \"" + a[0] + "\" is already used";
		case 19: return "\"" + a[1] + "\" is no valid " + a[0];
		case 20: return a[0] + " must lie between " + a[1] + " and " + a[2];
		case 21: return a[0] + " must be at least " + a[1];
		case 22: return a[0] + " must be at most " + a[1];
		case 25: return "the group of a value is empty";
		case 27: return "names tables " + a[0] + " and " + a[1] + " do not pair";
		// Any other code still yields a text: code 30, for example, gives "configuration error
		// 30".
		default: return "configuration error " + code;
		}
	}

	@Override
	public String getErrorTitle() {
		return "Configuration Error";
	}
}
