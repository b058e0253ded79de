/*
 * Interface the reporter consumes; ParseError implements it and takes its name from the error
 * title.
 */
package garroRio;

/**
 * What an ErrorReporter collects and prints: a name and a text, and the span start..end (both
 * included) of the source it points at, start -1 where it points at none.
 */
public interface Probe {

	String getName();

	String getText();

	int getStart();

	int getEnd();

	boolean isFailed();
}
