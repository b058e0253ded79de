/*
 * Collects Probe results on a growable stack, each with an optional source text and name, and
 * later prints them as numbered entries with a caret excerpt of the source span they point at.
 * push is the single entry point behind addNamed, addUnnamed and pushCurrent; it keeps stack,
 * sources and names parallel at index top and tallies passes and failures. printAllTo walks the
 * entries oldest first and then empties the stack, while findFailure looks newest first. Excerpts
 * locate their line through the break positions from lineStarts, cached per source array in an
 * ObjectMap, and the binary search in findLineIndex.
 */
package garroRio;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;

public class ErrorReporter {
	/**
	 * Index of the newest entry; -1 means empty, and printAllTo resets it there without clearing
	 * the arrays.
	 */
	public int top;
	public Probe[] stack;
	public char[][] sources;
	public String[] names;
	private int passCount;
	private int failCount;
	private char[] currentSource;
	private String currentName;
	private ObjectMap lineCache;

	/**
	 * Sizes the buffer from available(), an estimate of the bytes left in the file; an
	 * EOFException from readFully keeps the partly filled array, while any other IOException, a
	 * missing file included, yields null. Errors on close are ignored.
	 */
	public static byte[] readFile(String name) {
		DataInputStream in = null;
		byte[] data = null;
		try {
			in = new DataInputStream(new FileInputStream(name));
			data = new byte[in.available()];
			in.readFully(data);
		} catch (EOFException e) {
		} catch (IOException e) {
			data = null;
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
		return data;
	}

	public ErrorReporter() {
		top = -1;
		stack = new Probe[10];
		sources = new char[10][];
		names = new String[10];
		lineCache = new ObjectMap();
		failCount = 0;
		passCount = 0;
	}

	public void addNamed(String name, Probe e) {
		push(null, name, e);
	}

	public void push(char[] source, String name, Probe e) {
		try {
			// On overflow top has already been advanced, so the copies keep the first top entries
			// and the new entry lands at index top; sources and names grow with stack, so all
			// three stay the same length.
			stack[++top] = e;
		} catch (ArrayIndexOutOfBoundsException ex) {
			System.arraycopy(stack, 0, stack = new Probe[top + 100], 0, top);
			System.arraycopy(sources, 0, sources = new char[stack.length][], 0,
					top);
			System.arraycopy(names, 0, names = new String[stack.length], 0, top);
			stack[top] = e;
		}
		sources[top] = source;
		names[top] = name;
		if (e.isFailed()) {
			failCount++;
		} else {
			passCount++;
		}
	}

	public void addUnnamed(Probe e) {
		push(null, null, e);
	}

	public void pushCurrent(Probe e) {
		push(currentSource, currentName, e);
	}

	public void printEntry(PrintStream out, Probe e, int counter, char[] source,
			String fileName) {
		out.println(new StringBuilder().append(counter).append(" : ")
				.append(e.getName()).append(" :").toString());
		out.println(e.getText());
		out.println(buildExcerpt(e.getStart(), e.getEnd(), source, fileName));
	}

	public String buildExcerpt(int start, int end, char[] source, String fileName) {
		if (end < start)
			end = start;
		// With no source or a negative start, only "(in name)" is returned, or "" when fileName is
		// null.
		if (source == null)
			return describeSource(fileName);
		if (start < 0)
			return describeSource(fileName);
		int lineNumber = 0;
		try {
			char[] line;
			int charStart;
			int charEnd;
			int[] lineStarts;
			int pos = (lineStarts = lineStarts(source)).length, g;
			// index of the last line break before start, or -1 on the first line
			lineNumber = ((g = lineStarts.length) == 0 ? 0
					: ((g = findLineIndex(lineStarts, 0, g - 1, start - 1)) == -2 ? 0
							: g == -1 ? pos : g + 1)) - 1;
			if (lineNumber == -1) {
				charStart = start;
				if (pos == 0) {
					line = source;
					charEnd = end;
				} else {
					// A span running past its line's break is clamped to the line's last
					// character; only the last line, with no break after it, is left unclamped.
					int startOfNextLine = lineStarts[0];
					charEnd = (end >= startOfNextLine ? startOfNextLine - 1
							: end);
					System.arraycopy(source, 0,
							line = new char[startOfNextLine], 0, startOfNextLine);
				}
			} else {
				int beginOfLine = lineStarts[lineNumber] + 1;
				charStart = start - beginOfLine;
				if (lineNumber == pos - 1) {
					// Unclamped here, so an end past the source puts charEnd beyond the line and
					// the caret loop's index error lands in the catch below.
					charEnd = end - beginOfLine;
					System.arraycopy(source, lineStarts[pos - 1] + 1,
							line = new char[source.length - lineStarts[pos - 1]
									- 1], 0,
							line.length);
				} else {
					int startOfNextLine = lineStarts[lineNumber + 1];
					charEnd = (end >= startOfNextLine ? startOfNextLine - 1
							: end)
							- beginOfLine;
					System.arraycopy(source, beginOfLine,
							line = new char[startOfNextLine - beginOfLine], 0,
							line.length);
				}
			}
			// With "\r\n" the break is recorded at '\n', so the line still ends in '\r'. Drop it
			// and keep charEnd inside the line, and a charStart on the '\n' just past it.
			if (line.length > 0 && line[line.length - 1] == '\r') {
				int lineLength = line.length;
				System.arraycopy(line, 0, line = new char[line.length - 1], 0,
						line.length);
				if (charEnd == lineLength - 1)
					charEnd--;
				if (charStart == lineLength)
					charStart--;
			}
			// Carets cover charStart..charEnd, with spaces before them; tabs in the source are
			// copied into both parts so the markers stay aligned with the printed line however
			// tabs are expanded.
			char[] carets = new char[charEnd + 1];
			int j = charEnd + 1;
			while (--j >= charStart)
				if (line[j] == '\t')
					carets[j] = '\t';
				else
					carets[j] = '^';
			j = charStart;
			while (--j >= 0)
				if (line[j] == '\t')
					carets[j] = '\t';
				else
					carets[j] = ' ';
			return new StringBuilder().append("(line ").append(lineNumber + 2)
					.append(" of ").append(fileName).append(")\n")
					.append(new String(line)).append("\n")
					.append(new String(carets)).toString();
		} catch (ArrayIndexOutOfBoundsException e) {
			return new StringBuilder().append("(line ").append(lineNumber + 2)
					.append(" of ").append(fileName).append(")\n")
					.append("..........").toString();
		}
	}

	private static String describeSource(String fileName) {
		return fileName == null ? "" : new StringBuilder().append("(in ")
				.append(fileName).append(")").toString();
	}

	/**
	 * Returns the ascending positions of every line break, with "\r\n" taken as one break at its
	 * '\n' and a lone '\r' or '\n' at its own position; line i + 1 starts one past entry i.
	 */
	public int[] lineStarts(char[] source) {
		// reuse the line breaks already computed for this very array
		ObjectMap cache = lineCache;
		// Reads the ObjectMap bucket directly: slot 0 holds the next free index and the pairs
		// after it hold key and value indices, walked newest first. Keys match by identity, so a
		// cached result belongs to that exact array and is returned even if its contents have
		// since changed.
		int[] bucket = cache.buckets[(source.hashCode() & 0x7fffffff)
				% cache.buckets.length];
		int slot = bucket[0];
		Object cached = null;
		while (--slot > 0) {
			--slot;
			if (source == cache.keys[bucket[slot]]) {
				cached = cache.values[bucket[slot + 1]];
				break;
			}
		}
		if (cached != null)
			return (int[]) cached;
		// Guesses one break per ten characters; for sources under ten characters the capacity is
		// 0, so the first break takes the catch and grows the array by 500.
		int[] lineStarts = new int[source.length / 10];
		int pos = -1;
		int count = -1;
		int lastCR = -2;
		char c;
		while (++pos < source.length)
			if ((c = source[pos]) == '\n') {
				// "\r\n" counts as a single break, recorded at the '\n'
				if (lastCR == pos - 1) {
					lineStarts[count] = pos;
					continue;
				}
				try {
					lineStarts[++count] = pos;
				} catch (ArrayIndexOutOfBoundsException e) {
					System.arraycopy(lineStarts, 0,
							lineStarts = new int[count + 500], 0, count);
					lineStarts[count] = pos;
				}
			} else if (c == '\r') {
				lastCR = pos;
				try {
					lineStarts[++count] = pos;
				} catch (ArrayIndexOutOfBoundsException ex) {
					System.arraycopy(lineStarts, 0,
							lineStarts = new int[count + 500], 0, count);
					lineStarts[count] = pos;
				}
			}
		// Trims to count + 1 entries; with no breaks count stays -1 and the result is empty.
		System.arraycopy(lineStarts, 0, lineStarts = new int[count + 1], 0, count + 1);
		lineCache.put(source, lineStarts);
		return lineStarts;
	}

	public boolean printAll() {
		return printAllTo(System.out);
	}

	/**
	 * Returns whether any printed entry failed; false also when nothing was stored.
	 */
	public boolean printAllTo(PrintStream out) {
		if (top == -1)
			return false;
		boolean fail = false;
		int i = 0;
		int j = 0;
		while (j <= top) {
			Probe e = stack[j];
			i++;
			printEntry(out, e, i, sources[j], names[j]);
			fail |= stack[j].isFailed();
			j++;
		}
		top = -1;
		return fail;
	}

	public boolean hasFailure() {
		return findFailure() != null;
	}

	public Probe findFailure() {
		int i = top + 1;
		while (--i >= 0) {
			Probe e;
			if ((e = stack[i]).isFailed())
				return e;
		}
		return null;
	}

	/**
	 * Finds the last element not above value: an equal element's index, otherwise the index just
	 * before the first greater element, -2 when every element is greater and -1 when every element
	 * is smaller. arr must be ascending and non-empty, as buildExcerpt ensures; right is the last
	 * index searched.
	 */
	public static int findLineIndex(int[] arr, int left, int right, int value) {
		right++;
		int end = right;
		// the search always starts at index 0
		left = 0;
		int middle = (left + right) / 2;
		int current = arr[middle];
		while (true) {
			if (current == value)
				return middle;
			if (current < value)
				left = middle + 1;
			else
				right = middle;
			if (left == right)
				break;
			middle = (left + right) / 2;
			current = arr[middle];
		}
		if (left == 0)
			return -2;
		if (left == end)
			return -1;
		return left - 1;
	}
}
