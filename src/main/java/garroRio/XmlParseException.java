/*
 * Parse error that keeps the grammar rules or tokens the parser expected. It builds its message by
 * expanding each known rule name through expansionTable into terminal tokens, and gives a fixed
 * title.
 */
package garroRio;

/**
 * An xml document parsing error
 * @see XmlParser#parseDocument
 */
public final class XmlParseException extends ParseError {

	/**
	 * Public, and not set by the constructor, so both stay 0 unless the thrower fills them in.
	 */
	public int line, column;
	
	private String[] expected;
	
	/**
	 * Each row is a rule name followed by the tokens it expands to.
	 */
	private static String[][] expansionTable = {
		{"xmlDocument", "StartElementName"},
		{"xmlElement", "StartElementName"},
		{"xmlElementEmptyOrNot", ">", "EndEmptyElement"},
		{"contents", "CharData", "StartElementName", "Comment"},
		{"content", "CharData", "StartElementName", "Comment"},
		{"attribute", "="},
	};
	
	private static String[] expandTokens(String[] names) {
		// rules stays 0 for a name with no row, and the second loop treats that the same as row 0
		// by writing the name itself. For example, {"contents"} becomes CharData,
		// StartElementName, Comment, while {"EOF"} stays EOF.
		int[] rules = new int[names.length];
		
		int n=0;
		for(int i=0;i<names.length;i++) {
			int rule=expansionTable.length;
			while(--rule>=0)
				if(expansionTable[rule][0].equals(names[i])) {
					rules[i]=rule;
					n+=expansionTable[rule].length-1;
					break;
				}
			if(rule<0)
				n++; //terminal token
		}
		
		String[] tokens = new String[n];
		n=0;
		for(int i=0;i<names.length;i++)
			if(rules[i]==0)
				tokens[n++] = names[i]; //terminal token, or the first rule kept as is
			else {
				String[] toks = expansionTable[rules[i]];
				System.arraycopy(toks, 1, tokens, n, toks.length-1);
				n+=toks.length-1;
			}
				
		return tokens;
	}
	
	public XmlParseException(String[] expecting) {
		this.expected = expecting;
	}

	@Override
	public final int getLine() {
		return line;
	}
	
	@Override
	public final int getColumn() {
		return column;
	}

	@Override
	public final String getErrorMessage() {
		StringBuffer strb = new StringBuffer();
		String[] tokens = expandTokens(expected);
		strb.append("Expecting :");
		for(int i=0;i<tokens.length;i++)
			strb.append('\t').append(tokens[i]);
		return strb.toString();
	}
	
	/**
	 * Not supported; always throws.
	 */
	@Override
	public final String[] getExpectedTokens() {
		throw new RuntimeException();
	}
	
	@Override
	public final String getErrorTitle() {
		return "Xml Parser Error";
	}
	
}
