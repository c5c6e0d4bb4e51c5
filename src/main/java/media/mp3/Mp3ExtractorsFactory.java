/*
 * Supplies MP3 extractors to the player. A request carrying a URI and map is handed, together with
 * this factory, to ExtractorFactoryDispatcher, while the no-argument request returns what
 * Mp3Extractor.FACTORY creates, so the array contents follow that library factory.
 */
package media.mp3;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

import java.util.Map;

import mediaextractor.ExtractorFactoryDispatcher;

public final class Mp3ExtractorsFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactoryDispatcher.createExtractorArray(this, uri, map);
    }

    /**
     * The result comes straight from Mp3Extractor's FACTORY; nothing is added here.
     */
    @Override
    public final Extractor[] createExtractors() {
        return Mp3Extractor.FACTORY.createExtractors();
    }
}
