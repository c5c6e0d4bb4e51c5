/*
 * Reads two values from cache content metadata, the stored content length and the redirected URI,
 * and gives each a fallback when its key is absent.
 */
package cache;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.fentavio.storyly.exoplayer2.datasource.upstream.cache.ContentMetadata;

public final class ContentMetadataHelper {
    public static long getContentLength(ContentMetadata contentMetadata) {
        // Returns -1 when no length is stored under this key.
        return contentMetadata.get("exo_len", -1L);
    }

    @Nullable
    public static Uri getRedirectedUri(ContentMetadata contentMetadata) {
        String redirectedUri = contentMetadata.get("exo_redir", (String) null);
        // Null when no redirect was stored, so callers must check before using the result.
        return redirectedUri != null ? Uri.parse(redirectedUri) : null;
    }
}
