/*
 * Plain holder of one step's three classes, its decoder list, the transcoder and a list pool.
 * Every field is final and assigned as passed, so the decoder list keeps the caller's order and is
 * shared, not copied, and later edits to it show here.
 */
package decoding;

import java.util.List;

import transcoding.DefaultTranscoder;

/**
 * One way from a data class to a transcoded class: the decoders to try in order, then the
 * transcoder applied to what they give.
 */
public final class DecodeStep {
    public final Class dataClass;
    public final Class resourceClass;
    public final Class transcodeClass;
    public final List decoders;
    public final DefaultTranscoder transcoder;
    public final Object listPool;

    public DecodeStep(Class dataClass, Class resourceClass, Class transcodeClass, List decoders, DefaultTranscoder transcoder, Object listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
        this.listPool = listPool;
    }
}
