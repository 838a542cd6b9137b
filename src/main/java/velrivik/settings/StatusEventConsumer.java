/*
 * RxJava consumer that casts each emitted value to ApiResult. It posts the value to one of the
 * owner's LiveData fields, chosen by a mode fixed at construction. postValue lets this run off the
 * main thread.
 */
package velrivik.settings;

import app.result.ApiResult;

import io.reactivex.rxjava3.functions.Consumer;

public final class StatusEventConsumer implements Consumer<Object> {

    public final LicenseViewModel owner;

    public final int mode;
    public StatusEventConsumer(LicenseViewModel licenseViewModel, int i) {
        this.mode = i;
        this.owner = licenseViewModel;
    }

    @Override
    public void accept(Object value) {
        // A value that is not an ApiResult throws ClassCastException here.
        ApiResult result = (ApiResult) value;
        switch (mode) {
            case 0:
                owner.getErrorEvent().postValue(result);
                break;
            case 1:
                owner.getLicenseState().postValue(result);
                break;
            case 2:
                owner.getNavigationEvent().postValue(result);
                break;
            case 3:
                owner.getScanModeState().postValue(result);
                break;
            // Any mode outside 0 to 3 behaves like mode 2.
            default:
                owner.getNavigationEvent().postValue(result);
        }
    }
}
