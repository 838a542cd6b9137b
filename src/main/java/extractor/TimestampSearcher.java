/*
 * Each readSeekPoint call reads forward from the input's current position and returns a
 * SearchResult the caller uses to narrow its range; read failures surface as IOException.
 */
package extractor;

import androidx.media3.extractor.ExtractorInput;

import seeking.SearchResult;

/**
 * One step of a binary search for a time in a stream: reads from the input's position the sync
 * point nearest timeUs. reset drops any state kept between steps.
 */
public interface TimestampSearcher {
    SearchResult readSeekPoint(ExtractorInput input, long timeUs) throws java.io.IOException;

    void reset();
}
