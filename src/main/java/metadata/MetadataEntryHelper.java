/*
 * Default behaviour for metadata entries: nothing is copied into the media metadata builder, and
 * no wrapped format or wrapped bytes are reported.
 */
package metadata;

import androidx.annotation.Nullable;

import com.fentavio.storyly.exoplayer2.common.Format;
import com.fentavio.storyly.exoplayer2.common.MediaMetadata;
import com.fentavio.storyly.exoplayer2.common.metadata.Metadata;

public final class MetadataEntryHelper {
    public static void populateMediaMetadata(Metadata.Entry entry, MediaMetadata.Builder builder) {
    }

    @Nullable
    public static Format getWrappedMetadataFormat(Metadata.Entry entry) {
        // Null tells callers that the entry wraps no other metadata format.
        return null;
    }

    @Nullable
    public static byte[] getWrappedMetadataBytes(Metadata.Entry entry) {
        // Null, matching the format result, so no wrapped payload is available.
        return null;
    }
}
