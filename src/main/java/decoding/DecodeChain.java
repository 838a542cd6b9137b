/*
 * Immutable record of the classes at each end of a decode, its ordered steps and a shared list
 * pool; everything is stored as given, and the step list is not copied.
 */
package decoding;

import java.util.List;

/**
 * All the decode steps that lead from one data class to one transcoded class.
 */
public final class DecodeChain {
    public final Class dataClass;
    public final Class resourceClass;
    public final Class transcodeClass;
    public final List<DecodeStep> steps;
    public final Object listPool;

    public DecodeChain(Class dataClass, Class resourceClass, Class transcodeClass, List<DecodeStep> steps, Object listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.steps = steps;
        this.listPool = listPool;
    }
}
