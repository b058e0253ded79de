/*
 * Holds one interned name for each element and attribute of the configuration grammar, all built
 * in the constructor from a single ResourceLoader. The static factory methods do not use those
 * fields. They build attributes and elements with the span -1..-1, which Probe treats as no source
 * position, so a report about a built node points nowhere.
 */
package garroRio;

/**
 * The element and attribute names of a system configuration, interned in the symbols the
 * configuration is read with, so that they compare by identity with the names read. Each holds
 * its field's name, but defaultFlag, which holds "default". The static methods build the nodes of
 * a document that is written rather than read.
 */
public final class NodeFactory {

	public final char[] root, group, pages, files, names, binding, action, set, use, value, button, control,
			groupRef, file, entry, entries, arg, name, index, defaultFlag, flag, key, label, marker, width, order,
			event, xCoord, count, yCoord, extra, data, fallback;

	public NodeFactory(ResourceLoader symbols) {
		root = intern(symbols, "root");
		group = intern(symbols, "group");
		pages = intern(symbols, "pages");
		files = intern(symbols, "files");
		names = intern(symbols, "names");
		binding = intern(symbols, "binding");
		action = intern(symbols, "action");
		set = intern(symbols, "set");
		use = intern(symbols, "use");
		value = intern(symbols, "value");
		button = intern(symbols, "button");
		control = intern(symbols, "control");
		groupRef = intern(symbols, "groupRef");
		file = intern(symbols, "file");
		entry = intern(symbols, "entry");
		entries = intern(symbols, "entries");
		arg = intern(symbols, "arg");
		name = intern(symbols, "name");
		index = intern(symbols, "index");
		defaultFlag = intern(symbols, "default");
		flag = intern(symbols, "flag");
		key = intern(symbols, "key");
		label = intern(symbols, "label");
		marker = intern(symbols, "marker");
		width = intern(symbols, "width");
		order = intern(symbols, "order");
		event = intern(symbols, "event");
		xCoord = intern(symbols, "xCoord");
		count = intern(symbols, "count");
		yCoord = intern(symbols, "yCoord");
		extra = intern(symbols, "extra");
		data = intern(symbols, "data");
		fallback = intern(symbols, "fallback");
	}

	private static char[] intern(ResourceLoader symbols, String text) {
		// Keeps the array that lookup returns for the interned index, not the temporary copy made
		// by toCharArray, so each field is the loader's own array for that name.
		return symbols.lookup(symbols.intern(text.toCharArray(), 0, text.length()));
	}

	public static Attr createAttr(char[] name, String value) {
		// The value's index keeps its -1 default, marking it as built rather than read.
		return new Attr(-1, -1, name, new AttrValue(-1, -1, value.toCharArray()));
	}

	public static ElementNode createElement(char[] name, Attr[] attrs) {
		return new ElementNode(-1, -1, name, attrs);
	}

	public static EmptyElementNode createEmptyElement(char[] name, Attr[] attrs) {
		return new EmptyElementNode(-1, -1, name, attrs);
	}

	/**
	 * An element holding children, or an empty element where children is null.
	 */
	public static Item createContainer(char[] name, Attr[] attrs, Node[] children) {
		// Only null chooses an empty element; an empty array still gives an ElementNode with zero
		// children.
		if (children == null)
			return createEmptyElement(name, attrs);
		ElementNode container = createElement(name, attrs);
		container.children = children;
		return container;
	}
}
