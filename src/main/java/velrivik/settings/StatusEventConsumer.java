package velrivik.settings;

import app.result.ApiResult;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Posts each result to one LiveData of the owner, picked by mode; postValue allows calls from any
 * thread.
 */
public final class StatusEventConsumer implements Consumer<ApiResult> {

    public final LicenseViewModel owner;

    public final int mode;
    public StatusEventConsumer(LicenseViewModel licenseViewModel, int i) {
        this.mode = i;
        this.owner = licenseViewModel;
    }

    @Override
    public void accept(ApiResult result) {
        switch (mode) {
            case 0:
                owner.errorEvent.postValue(result);
                break;
            case 1:
                owner.licenseState.postValue(result);
                break;
            case 2:
                owner.navigationEvent.postValue(result);
                break;
            case 3:
                owner.scanModeState.postValue(result);
                break;
            // Unknown modes behave like mode 2 and post to navigationEvent.
            default:
                owner.navigationEvent.postValue(result);
        }
    }
}
