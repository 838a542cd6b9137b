/*
 * Holds a copy-on-write listener list and checks that a list is empty. If the list is not empty,
 * it throws whatever ValueUtils.castFailure returns for the list's iterator.
 */
package app.chat2;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dispatch.ValueUtils;

public final class ListenerUtil {
    public CopyOnWriteArrayList listeners;

    public static void requireEmpty(List list) {
        Iterator it = list.iterator();
        if (!it.hasNext()) return;
        throw ValueUtils.castFailure(it);
    }

}
