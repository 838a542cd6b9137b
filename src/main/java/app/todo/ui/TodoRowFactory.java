package app.todo.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import app.binding.ViewBinder;
import app.images.ImageLoaderHelper;
import app.cache.ImageCache;
import app.leads.actions.ColorTintFilter;

import com.velnevio.mydefaultpname.todos.TodoData;

public final class TodoRowFactory implements ViewBinder {
    public final ImageLoaderHelper imageLoader;
    public final ImageCache loaderListener;
    public final ColorTintFilter closedOptions;
    public final ColorTintFilter openedOptions;

    public TodoRowFactory(ImageLoaderHelper imageLoader, ImageCache loaderListener) {
        this.imageLoader = imageLoader;
        this.loaderListener = loaderListener;
        // Built once here so that binding rows creates no new filter objects.
        this.closedOptions = new ColorTintFilter(Color.GRAY, 7);
        this.openedOptions = new ColorTintFilter(Color.GREEN, 7);
    }

    @Override public void bind(View mappedView, Object data, int position) {
        TodoData todo = ((TodoData) data);
        ImageView actionButton = ((ImageView) mappedView);
        boolean closed = todo.isClosed();
        ImageCache loaderListener = this.loaderListener;
        ImageLoaderHelper imageLoader = this.imageLoader;
        // isClosed alone picks the filter; position is not read.
        if (closed) {
            imageLoader.displayImageWithOptionsAndListener(actionButton, "drawable://2131231678",
                    loaderListener, closedOptions);
        } else {
            imageLoader.displayImageWithOptionsAndListener(actionButton, "drawable://2131231678",
                    loaderListener, openedOptions);
        }
    }

    @Override public void bound(View v) {
        ImageView row = ((ImageView) v);
    }
}
