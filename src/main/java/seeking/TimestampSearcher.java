package seeking;

import androidx.media3.extractor.ExtractorInput;

/** Looks through a window of a program stream for the clock reference nearest a target time. */
public interface TimestampSearcher {
    SearchResult seekPsTimestamp(ExtractorInput input, long targetTimestamp) throws java.io.IOException;

    /** Called when the seek is over: drops the bytes kept for the search. */
    void writeHeader();
}
