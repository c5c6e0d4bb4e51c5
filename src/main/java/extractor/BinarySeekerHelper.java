/*
 * Reset for a timestamp seeker that leaves the seeker untouched.
 */
package extractor;

import com.fentavio.storyly.exoplayer2.extractor.extractor.BinarySearchSeeker;

public final class BinarySeekerHelper {
    public static void resetSeeker(BinarySearchSeeker.TimestampSeeker timestampSeeker) {
    }
}
