/*
 * Shared bodies for extractor factories: an empty extractor array, and a two-argument creation
 * that drops its URI and map.
 */
package extractor;

import android.net.Uri;

import com.fentavio.storyly.exoplayer2.extractor.extractor.Extractor;
import com.fentavio.storyly.exoplayer2.extractor.extractor.ExtractorsFactory;

import java.util.Map;

public final class ExtractorsHelper {
    public static Extractor[] emptyExtractors() {
        return new Extractor[0];
    }

    public static Extractor[] createExtractorArray(ExtractorsFactory extractorsFactory, Uri uri, Map map) {
        // The uri and map are never read, so the result depends only on the factory.
        return extractorsFactory.createExtractors();
    }
}
