/*
 * An Rx Action whose variant decides what run does. Variant 6 calls
 * BannerActivity.onActionComplete(), variants 0–5 and 7–11 call ExecutorHolder.signal(), and any
 * other value does nothing.
 */
package app.velrivik;

import com.velnevio.mydefaultpname.BannerActivity;

import app.pool.ExecutorHolder;

import io.reactivex.rxjava3.functions.Action;

public final class DeferredAction implements Action {

public final int variant;

public DeferredAction(int i) {
this.variant = i;
}

private final void noOp() {
}

public final void run() {
switch (this.variant) {
case 0:
ExecutorHolder.signal();
return;
case 1:
ExecutorHolder.signal();
return;
case 2:
ExecutorHolder.signal();
return;
case 3:
ExecutorHolder.signal();
return;
case 4:
ExecutorHolder.signal();
return;
case 5:
ExecutorHolder.signal();
return;
case 6:
BannerActivity.onActionComplete();
return;
case 7:
ExecutorHolder.signal();
return;
case 8:
ExecutorHolder.signal();
return;
case 9:
ExecutorHolder.signal();
return;
case 10:
ExecutorHolder.signal();
return;
case 11:
ExecutorHolder.signal();
return;
default:
return;
}
}

/**
 * Fixes the variant at 6, so run reports completion to BannerActivity.
 */
public DeferredAction(BannerActivity bannerActivity) {
this.variant = 6;
}

public DeferredAction(boolean z, int i) {
this.variant = i;
}
}
