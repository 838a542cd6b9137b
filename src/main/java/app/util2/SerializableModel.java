package app.util2;

/** A model that is sent as JSON. */
public interface SerializableModel {
}
