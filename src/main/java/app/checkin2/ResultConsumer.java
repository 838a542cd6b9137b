package app.checkin2;

import io.reactivex.rxjava3.functions.Consumer;

import app.leads.data.LeadScanSession;
import app.result.ApiResult;

import com.velnevio.mydefaultpname.architecture.domain.util.Result;

/**
 * One consumer type for two streams: mode 0 posts the scanner session to scannerDataLiveData, any
 * other mode posts to submitStatusLiveData whether the submit result succeeded.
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

                // Throws ClassCastException if the stream emits anything other than a session.
                viewModel2.scannerDataLiveData.postValue((LeadScanSession) t);
                return;
            default:

                LeadScannerViewModel viewModel = this.viewModel;
                ApiResult result2 = (ApiResult) t;

                viewModel.submitStatusLiveData.postValue(result2.status == Result.Status.SUCCESS);
        }
    }
}
