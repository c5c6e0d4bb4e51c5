/*
 * Builds a data source by delegating to the given HTTP data source factory's own creation method.
 */
package datasource;

import com.fentavio.storyly.exoplayer2.datasource.upstream.DataSource;
import com.fentavio.storyly.exoplayer2.datasource.upstream.HttpDataSource;

public final class DataSourceCreator {
    public static DataSource createSource(HttpDataSource.Factory factory) {
        return factory.createDataSource();
    }
}
