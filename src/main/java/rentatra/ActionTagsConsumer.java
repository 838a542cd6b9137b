/*
 * Receives API results for a lead's action tags and posts them to LeadTagsViewModel. Type 0 turns
 * an update result into a success flag. Any other type turns a loaded tag string into the matching
 * account Tag objects and ignores results that did not succeed. postValue lets this run on any
 * thread.
 */
package rentatra;

import io.reactivex.rxjava3.functions.Consumer;

import app.result.ApiResult;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag;
import com.velnevio.mydefaultpname.architecture.domain.util.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        switch (this.type) {
            case 0:
                ApiResult update = (ApiResult) obj;
                // LOADING is skipped: only a finished update, sent or failed, is posted.
                if (update.status != Result.Status.LOADING) {
                    // SUCCESS posts true and ERROR posts false.
                    this.viewModel.getUpdateResult().postValue(update.status == Result.Status.SUCCESS);
                }
                return;
            default:
                ApiResult tags = (ApiResult) obj;
                if (tags.status == Result.Status.SUCCESS) {
                    // The lead's tags are the comma separated ids of the account's tags.
                    List<String> ids = Arrays.asList(String.valueOf(tags.data).replace(" ", "").split(","));
                    ArrayList<Tag> leadTags = new ArrayList<>();
                    // Matches keep the account's tag order, and a repeated id still adds its tag
                    // only once.
                    for (Tag tag : EventScribeApplication.getAccountDetails().getLeadJsonObject().getData().getTags()) {
                        if (ids.contains(String.valueOf(tag.getTagID()))) {
                            leadTags.add(tag);
                        }
                    }
                    this.viewModel.getLeadTagsLiveData().postValue(leadTags);
                }
                return;
        }
    }
}
