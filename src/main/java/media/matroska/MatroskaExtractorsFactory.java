/*
 * Supplies Matroska extractors to the player. A request carrying a URI and map is handed, together
 * with this factory, to ExtractorFactoryDispatcher, while the no-argument request returns what
 * MatroskaExtractor.FACTORY creates, so the array follows that library factory.
 */
package media.matroska;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;

import java.util.Map;

import mediaextractor.ExtractorFactoryDispatcher;

public final class MatroskaExtractorsFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactoryDispatcher.createExtractorArray(this, uri, map);
    }

    /**
     * The result comes straight from MatroskaExtractor's FACTORY; nothing is added or filtered here.
     */
    @Override
    public final Extractor[] createExtractors() {
        return MatroskaExtractor.FACTORY.createExtractors();
    }
}
