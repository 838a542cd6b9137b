package app.leads2;

import app.quavezo.ModuleProvider;
import app.quavezo.GetLeadProfileDataUseCase;
import app.quavezo.SaveLeadRatingsUseCase;
import app.quavezo.UpdateNotesUseCase;

import javax.inject.Provider;

public final class LeadProfileProvider implements Provider<LeadDetailsViewModel> {
   public final ModuleProvider updateNotesUseCaseProvider;
   public final ModuleProvider getLeadProfileDataUseCaseProvider;
   public final ModuleProvider saveLeadRatingsUseCaseProvider;

   /**
    * Argument order is ratings, notes, profile data, which matches the view model constructor rather than
    * the field order.
    */
   public LeadProfileProvider(ModuleProvider saveLeadRatingsUseCaseProvider, ModuleProvider updateNotesUseCaseProvider, ModuleProvider getLeadProfileDataUseCaseProvider) {
      this.saveLeadRatingsUseCaseProvider = saveLeadRatingsUseCaseProvider;
      this.updateNotesUseCaseProvider = updateNotesUseCaseProvider;
      this.getLeadProfileDataUseCaseProvider = getLeadProfileDataUseCaseProvider;
   }

   /**
    * Builds a new LeadDetailsViewModel on every call, taking a use case from each provider.
    */
   @Override
   public final LeadDetailsViewModel get() {
      SaveLeadRatingsUseCase saveLeadRatingsUseCase = (SaveLeadRatingsUseCase)this.saveLeadRatingsUseCaseProvider.get();
      UpdateNotesUseCase updateNotesUseCase = (UpdateNotesUseCase)this.updateNotesUseCaseProvider.get();
      GetLeadProfileDataUseCase getLeadProfileDataUseCase = (GetLeadProfileDataUseCase)this.getLeadProfileDataUseCaseProvider.get();
      return new LeadDetailsViewModel(saveLeadRatingsUseCase, updateNotesUseCase, getLeadProfileDataUseCase);
   }
}
