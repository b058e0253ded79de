/*
 * Interns texts. Each distinct text gets an index, which is its position in order of first sight,
 * and one stored char[] that lookup returns for that index.
 */
package garroRio;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The symbol table of the texts read: each distinct text is kept once, as one char[], under the
 * index it was first given.
 */
public final class ResourceLoader {

	private Hashtable indexes = new Hashtable();
	private ArrayList symbols = new ArrayList();

	/**
	 * Returns the index of the text text[offset..offset+length), adding it when it is new.
	 */
	public final int intern(char[] text, int offset, int length) {
		// Copying the slice into a String lets equal contents match, whatever array or offset they
		// come from.
		String key = new String(text, offset, length);
		Integer index = (Integer) indexes.get(key);
		if (index == null) {
			// The new index is the list size before the add, so indexes run 0, 1, 2 and always
			// equal the array's position in symbols.
			indexes.put(key, index = Integer.valueOf(symbols.size()));
			symbols.add(key.toCharArray());
		}
		return index.intValue();
	}

	public final char[] lookup(int index) {
		return (char[]) symbols.get(index);
	}
}
