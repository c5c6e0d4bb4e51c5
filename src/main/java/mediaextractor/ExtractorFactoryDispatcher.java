/*
 * Hands back the extractors that the given ExoPlayer extractors factory creates for a media
 * source, taking them from that factory alone.
 */
package mediaextractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public final class ExtractorFactoryDispatcher {
    public static Extractor[] createExtractorArray(ExtractorsFactory extractorsFactory, Uri uri, Map map) {
        return extractorsFactory.createExtractors();
    }
}
