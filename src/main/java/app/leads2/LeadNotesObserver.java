/*
 * RxJava consumer that routes each emitted ApiResult into one of three result holders on
 * LeadDetailsViewModel through postValue. The variant fixed at construction picks the target: 0
 * for the profile result, 1 for ratings, and any other value for notes.
 */
package app.leads2;

import io.reactivex.rxjava3.functions.Consumer;

import app.result.ApiResult;

public final class LeadNotesObserver implements Consumer {
   public final int variant;
   public final LeadDetailsViewModel presenter;

   public LeadNotesObserver(LeadDetailsViewModel presenter, int variant) {
      this.variant = variant;
      this.presenter = presenter;
   }

   @Override
   public final void accept(Object value) {
      switch(this.variant) {
      case 0:
         // A value that is not an ApiResult throws ClassCastException here.
         ApiResult profile = (ApiResult)value;
         this.presenter.getProfileResult().postValue(profile);
         break;
      case 1:
         ApiResult ratings = (ApiResult)value;
         this.presenter.getRatingsResult().postValue(ratings);
         break;
      default:
         ApiResult notes = (ApiResult)value;
         this.presenter.getNotesResult().postValue(notes);
      }

   }
}
