package app.leads2;

import app.quavezo.ModuleProvider;
import app.quavezo.GetLeadProfileDataUseCase;
import app.quavezo.SaveLeadRatingsUseCase;
import app.quavezo.UpdateNotesUseCase;

import javax.inject.Provider;

public final class LeadProfileProvider implements Provider<LeadDetailsViewModel> {
   public final ModuleProvider sessionProvider;
   public final ModuleProvider statsProvider;
   public final ModuleProvider userProvider;

   /**
    * Argument order is user, session, stats, which matches the view model constructor rather than
    * the field order.
    */
   public LeadProfileProvider(ModuleProvider userProvider, ModuleProvider sessionProvider, ModuleProvider statsProvider) {
      this.userProvider = userProvider;
      this.sessionProvider = sessionProvider;
      this.statsProvider = statsProvider;
   }

   /**
    * Builds a new LeadDetailsViewModel on every call, taking a repository from each provider.
    */
   @Override
   public final LeadDetailsViewModel get() {
      SaveLeadRatingsUseCase user = (SaveLeadRatingsUseCase)this.userProvider.get();
      UpdateNotesUseCase session = (UpdateNotesUseCase)this.sessionProvider.get();
      GetLeadProfileDataUseCase stats = (GetLeadProfileDataUseCase)this.statsProvider.get();
      return new LeadDetailsViewModel(user, session, stats);
   }
}
