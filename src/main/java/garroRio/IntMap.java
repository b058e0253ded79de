/*
 * Maps int keys to non-zero int values using an array of buckets, each an int array whose slot 0
 * holds the next free index and whose later slots hold key, value pairs. A key's bucket is the key
 * with its sign bit cleared, modulo the bucket count. get returns 0 for an absent key, which is
 * why put ignores a value of 0.
 */
package garroRio;

public final class IntMap {
	private int[][] buckets;
	private int bucketCount;

	public IntMap() {
		this(50);
	}

	public IntMap(int capacity) {
		this.buckets = new int[capacity][];
		this.bucketCount = this.buckets.length;
		int i = capacity;
		while (--i >= 0) {
			this.buckets[i] = new int[21];
			this.buckets[i][0] = 1;
		}
	}

	public final int get(int key) {
		// Example with 50 buckets: key 120 goes to bucket 20, and key -5 to bucket 43, since
		// 2147483643 % 50 is 43.
		int[] bucket = this.buckets[((key & 0x7fffffff) % this.bucketCount)];
		int collisions = bucket[0];
		while (--collisions > 0) {
			if (bucket[--collisions] == key) {
				return bucket[collisions + 1];
			}
		}
		return 0;
	}

	public final void put(int key, int value) {
		int i;
		int[] b;
		// a value of 0 is never stored; get() reports 0 for missing keys
		while (value != 0) {
			int home = (key & 0x7FFFFFFF) % this.bucketCount;
			int j = i = (b = this.buckets[home])[0];
			while (--j > 0) {
				if (b[--j] == key) {
					b[j + 1] = value;
					return;
				}
			}
			// 21 ints hold ten pairs; a full bucket doubles the bucket count, repeating while any
			// rebuilt bucket overflows its 21 slots, and then the outer loop retries the insert.
			if (i != 21) {
				b[i] = key;
				b[(i + 1)] = value;
				b[0] = (i + 2);
				return;
			}
			boolean needToRehash = true;
			while (needToRehash) {
				needToRehash = false;
				int[][] oldBuckets = this.buckets;
				this.buckets = new int[this.bucketCount = this.buckets.length << 1][];
				j = this.bucketCount;
				while (--j >= 0) {
					this.buckets[j] = new int[21];
					this.buckets[j][0] = 1;
				}
				int k = oldBuckets.length;
				while (--k >= 0) {
					int[] oldBucket;
					int l = (oldBucket = oldBuckets[k])[0];
					while (--l > 0) {
						--l;
						int target = (oldBucket[l] & 0x7fffffff) % this.bucketCount;
						int[] newBucket;
						int o = (newBucket = this.buckets[target])[0];
						if (o == newBucket.length) {
							needToRehash = true;
							int[] temp = new int[o + 2];
							System.arraycopy(this.buckets[target], 0, temp, 0,
									o);
							this.buckets[target] = temp;
							newBucket = temp;
						}
						newBucket[o] = oldBucket[l];
						newBucket[(o + 1)] = oldBucket[l + 1];
						newBucket[0] = o + 2;
					}
				}
			}
		}
	}
}
