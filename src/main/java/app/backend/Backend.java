/*
 * Empty marker interface for transport backends that declares no methods.
 */
package app.backend;

public interface Backend {

}
