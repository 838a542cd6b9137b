/*
 * Hands creation to the wrapped component's own factory and brackets it in an Android trace
 * section named after the component.
 */
package app.background;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Wraps a named Firebase component's factory so that its creation shows as a trace section with
 * the component's name.
 */
public final class FactoryWrapper implements ComponentFactory<Object> {
    public final int kind;
    public final String name;
    public final Component<Object> component;

    public FactoryWrapper(int kind, String name, Component<Object> component) {
        this.kind = kind;
        this.name = name;
        this.component = component;
    }

    @Override
    public Object create(ComponentContainer container) {
        Trace.beginSection(name);
        try {
            return component.getFactory().create(container);
        } finally {
            // finally ends the section even when the factory throws, so the begin and end calls on
            // this thread stay paired.
            Trace.endSection();
        }
    }
}
