package app.checkin2;

import io.reactivex.rxjava3.functions.Consumer;

import app.result.ApiResult;

/**
 * One consumer type for two streams: mode 0 posts to scannerDataLiveData, any other mode to
 * submitStatusLiveData.
 */
public final class ResultConsumer implements Consumer {
    public final int mode;
    public final LeadScannerViewModel viewModel;

    public ResultConsumer(LeadScannerViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object t) {
        switch (this.mode) {
            case 0:

                LeadScannerViewModel viewModel2 = this.viewModel;

                // Throws ClassCastException if the stream emits anything other than ApiResult.
                ApiResult result = (ApiResult) t;
                viewModel2.scannerDataLiveData.k(result);
                return;
            default:

                LeadScannerViewModel viewModel = this.viewModel;
                ApiResult result2 = (ApiResult) t;

                viewModel.submitStatusLiveData.k(result2);
        }
    }
}
