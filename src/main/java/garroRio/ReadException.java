/*
 * Lexer error fixed at one offset: begin and end are the same, and the message is the problem text
 * exactly as given.
 */
package garroRio;

/**
 * Text the lexer cannot read as a token, at offset begin.
 */
public final class ReadException extends ParseError {

	private String problem;

	public ReadException(int begin, String problem) {
		this.begin = this.end = begin;
		this.problem = problem;
	}

	@Override
	public String getErrorMessage() {
		return problem;
	}

	@Override
	public String getErrorTitle() {
		return "Xml Read Error";
	}
}
