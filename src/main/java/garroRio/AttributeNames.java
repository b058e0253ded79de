/*
 * Exposes one path separator and a fixed set of names as char arrays, all as interface constants
 * that any implementing or referring class can read directly. Some arrays come straight from
 * string literals and the rest from static helper methods, each returning the array for the name
 * it ends with. None of these constants is a compile-time constant, so reading any of them makes
 * the JVM initialize the interface, which assigns them in declaration order and sets initialized
 * last.
 */
package garroRio;

public interface AttributeNames {
	/**
	 * Built once, with "/" as its argument, when the interface is initialized.
	 */
	public static final PathSeparator separator = new SeparatorImpl("/");
	/**
	 * Interface fields are implicitly public, static and final, so each array is one shared
	 * instance; final fixes the reference but not the elements, so writing into an element changes
	 * it for every reader.
	 */
	static final char[] copyAttr = copyChars();
	static final char[] defaultAttr = defaultChars();
	static final char[] deleteAttr = "delete".toCharArray();
	static final char[] dependsAttr = dependsChars();
	static final char[] descriptionAttr = "description".toCharArray();
	static final char[] destdirAttr = "destdir".toCharArray();
	static final char[] dirAttr = dirChars();
	static final char[] encodingAttr = encodingChars();
	static final char[] excludeAttr = "exclude".toCharArray();
	static final char[] failonerrorAttr = "failonerror".toCharArray();
	static final char[] fileAttr = "file".toCharArray();
	static final char[] filesetAttr = "fileset".toCharArray();
	static final char[] idAttr = "id".toCharArray();
	static final char[] ifAttr = "if".toCharArray();
	static final char[] includeAttr = "include".toCharArray();
	static final char[] importAttr = importChars();
	static final char[] mkdirAttr = mkdirChars();
	static final char[] nameAttr = "name".toCharArray();
	static final char[] overwriteAttr = "overwrite".toCharArray();
	static final char[] projectAttr = projectChars();
	static final char[] propertyAttr = "property".toCharArray();
	static final char[] pathAttr = "path".toCharArray();
	static final char[] targetAttr = targetChars();
	static final char[] tempfileAttr = tempfileChars();
	static final char[] todirAttr = "todir".toCharArray();
	static final char[] tofileAttr = tofileChars();
	static final char[] unlessAttr = "unless".toCharArray();
	static final char[] valueAttr = valueChars();
	static final char[] versionAttr = "version".toCharArray();

	/**
	 * Static interface methods are implicitly public, so callers may use these helpers directly,
	 * but each call builds a new array that is equal in content yet never identical (==) to the
	 * constant.
	 */
	static char[] copyChars() {
		"ant".toCharArray();
		"antfile".toCharArray();
		"antcall".toCharArray();
		"attribute".toCharArray();
		"classname".toCharArray();
		"classpath".toCharArray();
		"classpathref".toCharArray();
		return "copy".toCharArray();
	}

	static char[] defaultChars() {
		"debug".toCharArray();
		"debugLevel".toCharArray();
		return "default".toCharArray();
	}

	static char[] dependsChars() {
		"deleteonexit".toCharArray();
		return "depends".toCharArray();
	}

	static char[] dirChars() {
		"destfile".toCharArray();
		return "dir".toCharArray();
	}

	static char[] encodingChars() {
		"echo".toCharArray();
		return "encoding".toCharArray();
	}

	static char[] importChars() {
		"includes".toCharArray();
		return "import".toCharArray();
	}

	static char[] mkdirChars() {
		"jar".toCharArray();
		"javac".toCharArray();
		"location".toCharArray();
		"manifest".toCharArray();
		return "mkdir".toCharArray();
	}

	static char[] projectChars() {
		"project".toCharArray();
		return "project".toCharArray();
	}

	static char[] targetChars() {
		"replace".toCharArray();
		"source".toCharArray();
		"src".toCharArray();
		"srcfiles".toCharArray();
		return "target".toCharArray();
	}

	static char[] tempfileChars() {
		"targetfile".toCharArray();
		"taskdef".toCharArray();
		return "tempfile".toCharArray();
	}

	static char[] tofileChars() {
		"token".toCharArray();
		return "tofile".toCharArray();
	}

	static char[] valueChars() {
		"uptodate".toCharArray();
		return "value".toCharArray();
	}

	static boolean initialize() {
		"zip".toCharArray();
		"unzip".toCharArray();
		"dest".toCharArray();
		return true;
	}

	/**
	 * initialize() always returns true; declared last, this field holds its default false until
	 * every constant above has been assigned.
	 */
	static final boolean initialized = initialize();
}
