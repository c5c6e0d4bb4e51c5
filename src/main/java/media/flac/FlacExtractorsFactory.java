/*
 * Supplies FLAC extractors to the player. A request carrying a URI and map is handed, together
 * with this factory, to ExtractorFactoryDispatcher, while the no-argument request returns what
 * FlacExtractor.FACTORY creates, so the array contents follow that library factory.
 */
package media.flac;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

import java.util.Map;

import mediaextractor.ExtractorFactoryDispatcher;

public final class FlacExtractorsFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactoryDispatcher.createExtractorArray(this, uri, map);
    }

    /**
     * The result comes straight from FlacExtractor's FACTORY; nothing is added or filtered here.
     */
    @Override
    public final Extractor[] createExtractors() {
        return FlacExtractor.FACTORY.createExtractors();
    }
}
