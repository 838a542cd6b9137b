package tasks;

import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.BrickWallRefresher;

import org.greenrobot.eventbus.EventBus;

import app.model.IndexValue;

/**
 * Runs on the UI thread for a finished download (an IndexValue on the bus). Kind 25, the home
 * brick wall: once the home screen grid (download type 23) is in, the handled sticky event is
 * removed and the wall is rebuilt.
 */
public final class EventTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object event;

    public EventTask(int kind, Object target, Object event) {
        this.kind = kind;
        this.target = target;
        this.event = event;
    }

    @Override
    public void run() {
        if (kind == 25) {
            IndexValue value = (IndexValue) event;
            if (value.value == 23) {
                EventBus.getDefault().removeStickyEvent(value);
                new BrickWallRefresher((BrickWallActivity) target).run();
            }
        }
    }
}
