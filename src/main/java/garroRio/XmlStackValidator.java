package garroRio;

/**
 * Element and attribute names are compared by reference, so they must be the same char[] instances
 * that the grammar holds.
 */
public final class XmlStackValidator {

	private Item[] nodeStack = new Item[5];
	private int top = -1;
	public ElementRule[] grammar;
	
	public final void push(Item item) {
		// Without a grammar, only duplicate attributes are checked. With one, grammar[0] is the
		// rule for the root element.
		if(grammar!=null) {
			char[] name = item.name;
			if(top!=-1) {
				//validate node nesting
				Item parent = nodeStack[top];
				int i=grammar.length;
				while(--i>=0)
					if(grammar[i].name==parent.name)//if node has a rule
						break;
				//no rule for the parent: it takes no children
				if(i<0) {
					final ValidationError exc = new ValidationError(item);
					exc.code = 5;//node doesn't expect children
					throw exc;
				} else {
					//match against allowed children
					char[][] expected = grammar[i].children;
					i=expected.length;
					while(--i>=0 && expected[i]!=name)
						;//iterate
					if(i<0) {
						final ValidationError exc = new ValidationError(item);
						exc.code = 7;//children doesn't apply in that context
						throw exc;
					}
				}
			}
			//validate root node
			else if(name!=grammar[0].name) {
				final ValidationError exc = new ValidationError(item);
				exc.code = 6;
				exc.args = new String[]{ new String(grammar[0].name)};//document should start with
				throw exc;
			}
		}
		
		checkAttributes(item);
				
		try {
			nodeStack[++top] = item;
		} catch (final ArrayIndexOutOfBoundsException e) {
			// Growth: top was already incremented, so a full 5-slot stack has top 5. The array
			// doubles to 10, five items are copied, and the new one goes to index 5.
			System.arraycopy(nodeStack, 0, nodeStack = new Item[top << 1], 0, top);
			nodeStack[top] = item;
		}		
	}

	/**
	 * @param tokenBegin start offset of the closing tag name
	 * @param name the closing tag name
	 */
	public final void popElement(int tokenBegin, char[] name) {
		// Pops before comparing, so after a mismatch error this element is already off the stack.
		Item element = nodeStack[top--];
		char[] expectedName = element.name;
		if(expectedName != name) {
			// The error span is inclusive: a 3-char name at offset 10 covers 10..12.
			final ValidationError exc = new ValidationError(tokenBegin, tokenBegin+name.length-1);
			exc.code = 3;
			exc.args = new String[]{new String(expectedName)};
			throw exc;				
		}		
	}
	
	/**
	 * Rejects duplicate attributes and, with a grammar, maps the attributes
	 * to the element's rule and checks the required ones.
	 * @param item
	 */
	private void checkAttributes(Item item) {
		Attr[] attrs = item.attrs == null ? new Attr[0] : item.attrs;
		int i=attrs.length;
		
		//trivial attribute pairing check
		while(--i>=0) {
			// Runs with or without a grammar, and is quadratic in the attribute count.
			char[] name = attrs[i].name;
			int j=i; while(--j>=0 && attrs[j].name != name);
			if(j>=0) {
				final ValidationError exc = new ValidationError(attrs[i]);
				exc.code = 4;
				throw exc;
			}
		}
		
		if(grammar!=null) {
			//potencial inclusion in grammar - check for expected attrs
			ElementRule itemRule = null; 
			i=grammar.length;
			while(--i>=0)
				if(grammar[i].name==item.name) {
					itemRule = grammar[i]; break;
				}			
			// Every element that gets past push needs a rule of its own, even one with no
			// children.
			if(itemRule==null) throw new AssertionError();
			
			//prepare mapping
			Attr[] matchedAttrs = new Attr[itemRule.attributes.length];	
			i=attrs.length;
			nextAttribute: while(--i>=0) {
				char[] name = attrs[i].name;
				int j=matchedAttrs.length;
				while(--j>=0)
					if(itemRule.attributes[j]==name) {
						matchedAttrs[j] = attrs[i];
						continue nextAttribute;
					}
				final ValidationError exc = new ValidationError(attrs[i]);
				exc.code = 8;
				throw exc;
			}
			
			//check for required attributes
			boolean[] isOptional = itemRule.optional;
			i=matchedAttrs.length;
			while(--i>=0) {
				if(matchedAttrs[i]!=null) continue;
				if(isOptional[i]) continue;
				
				final ValidationError exc = new ValidationError(item);
				char[] reqAttrName = itemRule.attributes[i];
				exc.code = 9;
				exc.args = new String[]{ new String(reqAttrName)};
				throw exc;
			}
			
			item.attributes = matchedAttrs;
		}
	}

	/**
	 * Used for empty elements, so there is no name check.
	 */
	public final void pop() {
		top--;
	}

}
