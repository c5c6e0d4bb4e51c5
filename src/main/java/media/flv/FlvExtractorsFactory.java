/*
 * Supplies FLV extractors to the player. A request carrying a URI and map is handed, together with
 * this factory, to ExtractorFactoryDispatcher, while the no-argument request returns what
 * FlvExtractor.FACTORY creates, so the array contents follow that library factory.
 */
package media.flv;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;

import java.util.Map;

import mediaextractor.ExtractorFactoryDispatcher;

public final class FlvExtractorsFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactoryDispatcher.createExtractorArray(this, uri, map);
    }

    /**
     * The result comes straight from FlvExtractor's FACTORY; nothing is added here.
     */
    @Override
    public final Extractor[] createExtractors() {
        return FlvExtractor.FACTORY.createExtractors();
    }
}
