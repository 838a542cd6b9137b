package app.leads2;

import app.quavezo.ModuleProvider;
import quavezo.SessionRepository;
import quavezo.StatsRepository;
import quavezo.UserRepository;

import inject.Provider2;

public final class LeadProfileProvider implements Provider2 {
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
   public final Object get() {
      UserRepository user = (UserRepository)this.userProvider.get();
      SessionRepository session = (SessionRepository)this.sessionProvider.get();
      StatsRepository stats = (StatsRepository)this.statsProvider.get();
      return new LeadDetailsViewModel(user, session, stats);
   }
}
