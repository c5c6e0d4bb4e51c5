/*
 * An extractor factory that supplies no extractors: the URI-and-map request is routed through
 * ExtractorsHelper back to the no-argument request, which returns an empty array.
 */
package extractor;

import android.net.Uri;

import com.fentavio.storyly.exoplayer2.extractor.extractor.Extractor;
import com.fentavio.storyly.exoplayer2.extractor.extractor.ExtractorsFactory;

import java.util.Map;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // ExtractorsHelper ignores uri and map and calls createExtractors() on this factory.
        return ExtractorsHelper.createExtractorArray(this, uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        return ExtractorsHelper.emptyExtractors();
    }
}
