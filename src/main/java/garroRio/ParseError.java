/*
 * Base for reading errors that also serves the reporter as a Probe. getLine and getColumn return 0
 * here, so getText gives the bare message unless a subclass overrides them.
 */
package garroRio;

/**
 * A failure found while reading a text. Its report is named by its title and tells its message,
 * prefixed by the line and column where it has them.
 */
public abstract class ParseError extends RuntimeException implements Probe {

	/**
	 * -1 marks no source span, following Probe's rule.
	 */
	protected int begin = -1, end = -1;

	public int getLine() {
		return 0;
	}

	public int getColumn() {
		return 0;
	}

	public abstract String getErrorMessage();

	public String[] getExpectedTokens() {
		return new String[0];
	}

	public abstract String getErrorTitle();

	@Override
	public String getName() {
		return getErrorTitle();
	}

	@Override
	public String getText() {
		if (getLine() <= 0)
			return getErrorMessage();
		return "line " + getLine() + ", column " + getColumn() + ": " + getErrorMessage();
	}

	@Override
	public int getStart() {
		return begin;
	}

	@Override
	public int getEnd() {
		return end;
	}

	@Override
	public boolean isFailed() {
		// Every ParseError counts as a failure.
		return true;
	}
}
