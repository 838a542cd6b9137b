/*
 * An Rx Action that validates a lead-submission response. It fails with an Exception carrying the
 * response's transaction message when the flag is 0 or the lead id is not positive.
 */
package app.velrivik;

import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse;

import io.reactivex.rxjava3.functions.Action;

public final class LeadSubmitCheck implements Action {

    public final int variant;
    public final LeadSubmittedResponse response;

    public LeadSubmitCheck(LeadSubmittedResponse leadSubmittedResponse, int i) {
        this.variant = i;
        this.response = leadSubmittedResponse;
    }

    public final void run() throws Exception {
        switch (this.variant) {
            case 0:
                // Both conditions must hold to pass. Flag 1 with lead id 42 passes, while flag 1
                // with id 0 or flag 0 with id 42 throws. Every variant applies this same check.
                if (this.response.getTransactionFlag() == 0 || this.response.getTransactionLeadId() <= 0) {
                    throw new Exception(this.response.getTransactionMessage());
                }
                return;
            default:
                if (this.response.getTransactionFlag() == 0 || this.response.getTransactionLeadId() <= 0) {
                    throw new Exception(this.response.getTransactionMessage());
                }
        }
    }
}
