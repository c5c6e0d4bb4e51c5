package datasource;

import android.net.Uri;

import com.fentavio.storyly.exoplayer2.datasource.upstream.ResolvingDataSource;

public final class UriResolveHelper {
    // Default resolution leaves the URI unchanged.
    public static Uri resolveUri(ResolvingDataSource.Resolver resolver, Uri uri) {
        // The resolver is never consulted; a null uri comes back null.
        return uri;
    }
}
