package oz.util.android;

import android.util.LruCache;

/**
 * Cache that keeps at most maxSize entries and drops the least recently used one first.
 */
public class LruCacheSupport extends LruCache<Object, Object> {
	public LruCacheSupport(int maxSize) {
		super(maxSize);
	}
}
