package app.components;

import com.google.firebase.components.ComponentFactory;

/** Builds a Firebase component from the container that holds its dependencies. */
public interface ComponentCreator extends ComponentFactory<Object> {
}
