package rentatra;

import io.reactivex.rxjava3.functions.Consumer;

import app.result.ApiResult;

/**
 * Routes each emitted value to one of two LiveData fields, chosen by type.
 */
public final class ActionTagsConsumer implements Consumer {
    // Selects which LiveData of the view model receives the result
    public final int type;
    public final LeadTagsViewModel viewModel;

    public ActionTagsConsumer(LeadTagsViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        // Type 0 goes to submitTagsLiveData and every other value goes to leadTagsLiveData. The
        // value must be an ApiResult, or the cast throws.
        switch (this.type) {
            case 0:
                this.viewModel.getUpdateResult().postValue((ApiResult) obj);
                return;
            default:
                this.viewModel.getLeadTagsLiveData().postValue((ApiResult) obj);
                return;
        }
    }
}
