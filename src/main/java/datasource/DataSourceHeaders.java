package datasource;

import com.fentavio.storyly.exoplayer2.datasource.upstream.DataSource;

import java.util.Collections;
import java.util.Map;

// Default response headers for a data source: none.
public final class DataSourceHeaders {
    /**
     * Ignores the source; callers must not modify the returned map, which is immutable.
     */
    public static Map getResponseHeaders(DataSource dataSource) {
        return Collections.emptyMap();
    }
}
