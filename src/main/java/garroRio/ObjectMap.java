/*
 * Maps objects to objects, matching keys by identity (==) while placing them by hashCode(). Keys
 * and values sit in the keys and values arrays, and each bucket is an int array whose slot 0 holds
 * its next free index and whose later slots hold pairs of key index and value index. These arrays
 * are package-visible so ErrorReporter can read a bucket directly, and nothing here removes an
 * entry.
 */
package garroRio;

public final class ObjectMap {
	/**
	 * keyCount and valueCount are the last used indices, -1 when empty.
	 */
	private int keyCount;
	private int valueCount;
	private int threshold;
	Object[] keys;
	Object[] values;
	int[][] buckets;

	public ObjectMap() {
		this(500);
	}

	/**
	 * Whatever capacity is passed, the map starts with 500 key and value slots and 24 buckets of
	 * 21 ints, which is ten pairs each.
	 */
	@SuppressWarnings("unused")
	private ObjectMap(int capacity) {
		this(500, 24);
	}

	private ObjectMap(int capacity, int numBuckets) {
		keyCount = -1;
		valueCount = -1;
		this.keys = new Object[capacity];
		this.values = new Object[capacity];
		this.buckets = new int[numBuckets][];
		this.threshold = 21;
		int i = this.buckets.length;
		while (--i >= 0) {
			this.buckets[i] = new int[this.threshold];
			this.buckets[i][0] = 1;
		}
	}

	public final void put(Object key, Object value) {
		int[] bucket;
		int next;
		while (true) {
			int home = (key.hashCode() & 0x7fffffff) % this.buckets.length;
			int slot = next = (bucket = this.buckets[home])[0];
			while (--slot > 0) {
				--slot;
				if (key == this.keys[bucket[slot]]) {
					this.values[bucket[slot + 1]] = value;
					return;
				}
			}
			if (next != this.threshold)
				break;
			// chain is full: rebuild, alternately doubling the bucket count
			// and lengthening the chains
			boolean grow = true;
			boolean needToRehash;
			// Each pass rebuilds values compactly in bucket order, so value indices change while
			// key indices stay. If a rebuilt chain reaches its last pair, the pass repeats with
			// grow flipped once: a doubling pass is followed by one that lengthens chains from 21
			// to 43 ints at the same bucket count, and the next flip goes back to doubling.
			do {
				needToRehash = false;
				Object[] oldValues = this.values;
				this.values = new Object[this.keys.length];
				this.valueCount = -1;
				int[][] oldBuckets = this.buckets;
				int numBuckets;
				int chainLength;
				if (grow) {
					numBuckets = this.buckets.length << 1;
					chainLength = oldBuckets[0].length;
				} else {
					numBuckets = this.buckets.length;
					this.threshold = chainLength = 2 * this.threshold + 1;
				}
				this.buckets = new int[numBuckets][];
				int i = numBuckets;
				while (--i >= 0) {
					this.buckets[i] = new int[chainLength];
					this.buckets[i][0] = 1;
				}
				int k = oldBuckets.length;
				while (--k >= 0) {
					int[] oldBucket;
					int j = (oldBucket = oldBuckets[k])[0];
					while (--j > 0) {
						--j;
						int keyIndex = oldBucket[j];
						Object oldKey = this.keys[keyIndex];
						int target = (oldKey.hashCode() & 0x7fffffff)
								% numBuckets;
						int[] newBucket;
						int end = (newBucket = this.buckets[target])[0];
						if (end == newBucket.length - 2) {
							if (!needToRehash) {
								grow = !grow;
								needToRehash = true;
							}
							int[] copy = new int[end + 2];
							System.arraycopy(newBucket, 0, copy, 0, end);
							this.buckets[target] = copy;
							newBucket = copy;
						}
						newBucket[end] = keyIndex;
						newBucket[end + 1] = storeValue(oldValues[oldBucket[j + 1]]);
						newBucket[0] += 2;
					}
				}
			} while (needToRehash);
		}
		try {
			// keys doubles when full, for example from 500 to 1000 slots; storeValue grows values
			// the same way.
			this.keys[++this.keyCount] = key;
		} catch (ArrayIndexOutOfBoundsException e) {
			System.arraycopy(this.keys, 0,
					this.keys = new Object[this.keyCount << 1], 0, this.keyCount);
			this.keys[this.keyCount] = key;
		}
		bucket[next] = this.keyCount;
		bucket[next + 1] = storeValue(value);
		bucket[0] = next + 2;
	}

	private int storeValue(Object value) {
		try {
			this.values[++this.valueCount] = value;
		} catch (ArrayIndexOutOfBoundsException e) {
			System.arraycopy(this.values, 0,
					this.values = new Object[this.valueCount << 1], 0,
					this.valueCount);
			this.values[this.valueCount] = value;
		}
		return this.valueCount;
	}

	/**
	 * Lists entries bucket by bucket starting from the last bucket, newest pair first, as "{ k=v,
	 * k=v, }", with null shown as "null"; an empty map gives "{ }".
	 */
	@Override
	public final String toString() {
		int[][] t = this.buckets;
		Object[] keys = this.keys;
		Object[] values = this.values;
		StringBuffer result = new StringBuffer();
		result.append("{ ");
		int x = t.length;
		while (--x >= 0) {
			int y = (t[x])[0];
			while (--y > 0) {
				int valueIndex = (t[x])[y];
				if (valueIndex >= 0) {
					result.append((keys[(t[x])[y - 1]] == null) ? "null"
							: keys[(t[x])[y - 1]].toString())
							.append('=')
							.append((values[valueIndex] == null) ? "null"
									: values[valueIndex].toString())
							.append(", ");
				}
				--y;
			}

		}
		result.append('}');
		return result.toString();
	}
}
