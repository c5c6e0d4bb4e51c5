/*
 * Forwards sample data to a track output from either a reader or a parsable byte array, passing 0
 * as the trailing argument in both cases.
 */
package extractor;

import com.fentavio.storyly.exoplayer2.common.upstream.DataReader;
import com.fentavio.storyly.exoplayer2.common.util.ParsableByteArray;
import com.fentavio.storyly.exoplayer2.extractor.extractor.TrackOutput;

import java.io.IOException;

public final class TrackOutputHelper {
    public static int sampleDataFromReader(TrackOutput trackOutput, DataReader input, int length, boolean allowEndOfInput) throws IOException {
        // Returns whatever the track output reports, which for this library is the number of bytes
        // appended or an end-of-input result.
        return trackOutput.sampleData(input, length, allowEndOfInput, 0);
    }

    public static void sampleDataFromArray(TrackOutput trackOutput, ParsableByteArray data, int length) {
        trackOutput.sampleData(data, length, 0);
    }
}
