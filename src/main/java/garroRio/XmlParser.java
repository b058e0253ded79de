/*
 * Parses an XML byte source in one pass with one token of lookahead, pulling tokens from an
 * XmlLexer and building document, element, character data and comment nodes with begin and end
 * offsets. Each element is pushed on the XmlStackValidator when its start tag ends and popped when
 * its end tag is read, so nesting and attributes are checked during parsing. Child and attribute
 * lists are gathered on a shared growable stack and copied out by count once complete. A mismatch
 * throws XmlParseException naming the expected rule or token.
 */
package garroRio;

/**
 * LL(1) Single-Pass Recursive Descent XML Parser<br>
 * Grammar:<br>
 * <pre><code>
 * xmlDocument:{xmlDecl}[Misc*]	xmlElement[Misc*];
 * xmlElement:[( "&lt;" StartElementName)]xmlElementEmptyOrNot;
 * xmlElementEmptyOrNot:(&gt;contents"&lt;/"EndElementName);
 * xmlElementEmptyOrNot:|EndEmptyElement;
 * contents:(content*);
 * content:|[(CharData)]|xmlElement|[(Comment)];
 * attribute:[(&lt;attributeName)]["="(&lt;attributeValue)];
 * </code></pre>
 */
public final class XmlParser {
	
	// token ids returned by the lexer
	private static final int Comment = 0, EOF = 1, STag_XmlDecl = 2, ETag_XmlDecl = 3, STag_No_Attr = 4,
			STag_NodeEnd = 5, ETag_No_Attr = 6, EmptyElemEnd = 7, CharData = 8, Eq = 9;
	
	/**
	 * The lexer the parser will use
	 */
	public XmlLexer lexer;
	
	/**
	 * Holds the open-element stack used for the nesting and end-tag checks.
	 */
	public XmlStackValidator validator;
	
	/**
	 * The token one step ahead
	 */
	private int peeked = -1;
	
	public XmlParser(ResourceLoader resLoader, byte[] src) {
		this.lexer = new XmlLexer(resLoader, src);
		this.validator = new XmlStackValidator();
	}

	/**
	 * [prolog][xmlElement]
	 * @return the parsed document; an XmlParseException is thrown if there is none
	 */
	public final Document parseDocument() {
		Wrapper prolog;
		Document document = null;
		Item elementTree;
		// Only this branch consumes leading comments. Both branches then read the optional
		// declaration, comments, exactly one root element, trailing comments and end of input.
		if (tryToken(Comment)) {
			while (true) {
				if (tryToken(Comment))
					;
				else
					break;
			}
			// parseProlog returns noneHolder instead of null when there is no declaration, and
			// noneHolder is handed to Document as null.
			if((prolog = parseProlog())!=null) {
				

				while (true) {
					if (tryToken(Comment))
						;
					else
						break;
				}

				if ((elementTree = parseElement()) == null) {
					throw new XmlParseException(new String[]{"xmlElement"});					
				}
				
				while (true) {
					if (tryToken(Comment))
						;
					else
						break;
				}

				if (!expectToken(EOF))
					throw new XmlParseException(new String[]{"EOF"});					
					
				document = new Document(0, lexer.tokenEnd(),
						(prolog==noneHolder? null: prolog),
						elementTree);
			}
		} else {

			if((prolog = parseProlog())!=null) {
				

				while (true) {
					if (tryToken(Comment))
						;
					else
						break;
				}

				if ((elementTree = parseElement()) == null) {
					throw new XmlParseException(new String[]{"xmlElement"});					
				}
				
				while (true) {
					if (tryToken(Comment))
						;
					else
						break;
				}

				if (!expectToken(EOF))
					throw new XmlParseException(new String[]{"EOF"});					
					
				document = new Document(0, lexer.tokenEnd(),
						(prolog==noneHolder? null: prolog),
						elementTree);
			}
		}
		
		if (document == null) {
			throw new XmlParseException(new String[]{"<"});
		}
		
		return document;
	}

	/**
	 * Shared marker for a missing XML declaration, recognised by identity in parseDocument.
	 */
	private static Wrapper noneHolder = new Wrapper(-1, -1, null);
	
	private Wrapper parseProlog() {
		Declaration declaration;
		if((declaration = parseXmlDecl())!=null)
			return new Wrapper(declaration.begin, lexer.tokenEnd(), declaration);
		else
			return noneHolder;
	}

	
	private Declaration parseXmlDecl() {
		if (tryToken(STag_XmlDecl)) {
			Attr[] attrs;
			int begin = lexer.tokenBegin();
			int attrCount=0;
			
			{ while(true) {
				Attr attr;
				if((attr = parseAttribute())!=null) {
					++attrCount;
					pushNode(attr);
				} else
					break;
			}}
			if(attrCount<=0) 
				attrs = null;
			else {
				// Attributes were pushed in source order, so lowering stackTop by attrCount and
				// copying from the slot above keeps that order. For example, stackTop 4 with 2
				// attributes copies slots 3 and 4 and leaves stackTop at 2.
				System.arraycopy(stack, (stackTop-=attrCount)+1, 
						attrs = new Attr[attrCount], 0, attrCount);
			}
			
			if(expectToken(ETag_XmlDecl)) {
				return new Declaration(begin, lexer.tokenEnd(), attrs);
			} else
				throw new XmlParseException(new String[]{"EndXmlDecl"});										
		} 
		return null;
	}

	private Item parseElement() {
		char[] name;
		Attr[] attrs;
		Item elementTree;
		if (tryToken(STag_No_Attr)) {
			int begin = lexer.tokenBegin();
			name = lexer.tokenText();
			
			//reading element attributes
			int attrCount=0;
			{ while(true) {
				Attr attr;
				if((attr = parseAttribute())!=null) {
					++attrCount;
					pushNode(attr);
				} else
					break;
			}}
			if(attrCount<=0)
				attrs = null;
			else {
				System.arraycopy(stack, 
						(stackTop-=attrCount)+1,
						attrs = new Attr[attrCount],
						0, attrCount);
			}

			if ((elementTree = buildElement(begin, name, attrs)) != null) {
				return elementTree;
			} else
				throw new XmlParseException(new String[]{"xmlElementEmptyOrNot"});
			
		}
		return null;
	}

	/**
	 * Parses the rest of an element after its name and attributes.
	 * @param begin start offset of the element
	 * @param name element name
	 * @param attrs element attributes, or null
	 * @return the element, or null if neither "&gt;" nor an empty element end follows
	 */
	private Item buildElement(int begin, char[] name, Attr[] attrs) {
		Node[] subNodes;
		
		if(tryToken(STag_NodeEnd)) {
			final ElementNode node;
			// The node's end offset is taken at the ">" of the start tag, before any children are
			// parsed.
			node = new ElementNode(begin, lexer.tokenEnd(), name, attrs);
			lexer.locate(node);
			// Pushing before the contents are parsed lets the validator check each child against
			// this element, and popElement later checks the end tag name against it.
			validator.push(node);

			subNodes = parseContent();
				
			if(expectToken(ETag_No_Attr)) {
				validator.popElement(lexer.tokenBegin(), lexer.tokenText());
				//close tag name matched at this point
				if(expectToken(STag_NodeEnd)) {
					node.children = subNodes;
						return node;
				} else
					throw new XmlParseException(new String[]{">"});								
			} else
				throw new XmlParseException(new String[]{"EndElementName"});
			
		} else if(tryToken(EmptyElemEnd)) {
			final EmptyElementNode node;
			node = new EmptyElementNode(begin, lexer.tokenEnd(), name, attrs);
			lexer.locate(node);
				// An empty element is pushed and popped at once, so its name and attributes are
				// still validated without it staying on the stack.
				validator.push(node);
				validator.pop();
			return node;
		}
		return null;
	}

	private Node[] parseContent() {
		Node[] contents;
		Node first;
		if((first = parseContentItem())!=null) {
			int n=0;
			pushNode(first);
			++n;
			{ while(true) {
				Node content;
				if((content = parseContentItem())!=null) {
					pushNode(content);
					++n;
				} else
					break;
			}}
			// Each nested element takes its own entries back off the stack before returning, so
			// the top n entries are exactly this element's children, in order. No content gives
			// null rather than an empty array.
			System.arraycopy(stack, (stackTop-=n)+1, contents = new Node[n], 0, n);
		} else
			return contents = null;
		return contents;
	}

	private Node parseContentItem() {
		Node element;
		// Alternatives are tried in the order character data, element, comment. A null result ends
		// the caller's content loop.
		if (tryToken(CharData)) {
			return new CharDataNode(lexer.tokenBegin(), lexer.tokenEnd(), lexer.charData());
		} else if ((element = parseElement()) != null) {
			return element;
		} else
			if(tryToken(Comment))
				return new CommentNode(lexer.tokenBegin(), lexer.tokenEnd(), lexer.tokenText());
		
		return null;
	}

	private Attr parseAttribute() {
		char[] attrQName;
		// A null name means there are no more attributes, which ends the attribute loops in
		// parseXmlDecl and parseElement.
		if((attrQName = lexer.attributeName())==null) return null;
		final int begin = lexer.tokenBegin();
			
		if (tryToken(Eq)) {
			char[] value = lexer.attributeValue();//trim edge quotes
			// The value's offsets are narrowed by one at each end, so the AttrValue spans only the
			// text inside the quotes.
			return new Attr(begin, lexer.tokenEnd(), attrQName, new AttrValue(lexer.tokenBegin()+1, lexer.tokenEnd()-1, value));
		} else
			throw new XmlParseException(new String[]{"="});
	}

	/**
	 * @param id expected token id
	 * @return whether the next token has that id; the token is consumed either way
	 */
	private boolean expectToken(int id) {
		if(peeked<0) {
			return id == lexer.nextToken();
		} else {
			int peekId = peeked;
			peeked=-1;
			return id == peekId;
		}
	}
	
	/**
	 * Fetches a token into peeked if none is buffered and consumes it only on a match, so a failed
	 * try leaves the token for the next try or expect; -1 means nothing is buffered.
	 */
	private boolean tryToken(int id) {
		if(peeked<0)
			peeked = lexer.nextToken();
			
		if(id == peeked) {
			peeked = -1;
			return true;
		} else
			return false;
	}

	private Object[] stack = new Object[100];
	private int stackTop = -1;

	private void pushNode(Object node) {
		try {
			stack[++stackTop] = node;
		} catch (final ArrayIndexOutOfBoundsException e) {
			// ++stackTop has already reached the array length, e.g. 100. The entries are copied
			// into an array twice that size, and the node is stored at index 100.
			System.arraycopy(stack, 0, stack = new Object[stackTop << 1], 0, stackTop);
			stack[stackTop] = node;
		}
	}
	
}
