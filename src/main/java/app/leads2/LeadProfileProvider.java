package app.leads2;

import app.quavezo.ModuleProvider;
import app.quavezo.RepositoryHolderI;
import app.quavezo.RepositoryHolderU;
import app.quavezo.RepositoryHolderZ;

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
      RepositoryHolderU user = (RepositoryHolderU)this.userProvider.get();
      RepositoryHolderZ session = (RepositoryHolderZ)this.sessionProvider.get();
      RepositoryHolderI stats = (RepositoryHolderI)this.statsProvider.get();
      return new LeadDetailsViewModel(user, session, stats);
   }
}
