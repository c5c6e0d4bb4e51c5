package cache;

import com.fentavio.storyly.exoplayer2.datasource.upstream.DataSpec;
import com.fentavio.storyly.exoplayer2.datasource.upstream.cache.CacheKeyFactory;

public final class CacheKeyHelper {
    static {
        // Touches the default factory so the interface gets initialized.
        CacheKeyFactory factory = CacheKeyFactory.DEFAULT;
    }

    // Uses the spec's explicit key, falling back to its URI.
    public static String getCacheKey(DataSpec dataSpec) {
        String key = dataSpec.key;
        // A null key falls back to the URI text, so dataSpec.uri must be non-null then.
        return key == null ? dataSpec.uri.toString() : key;
    }
}
