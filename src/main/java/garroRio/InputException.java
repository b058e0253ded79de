/*
 * Abstract error whose span is set directly from its constructor's arguments.
 */
package garroRio;

/**
 * A text that reads well but is not what its reader takes.
 */
public abstract class InputException extends ParseError {

	protected InputException(int begin, int end) {
		this.begin = begin;
		this.end = end;
	}
}
