/*
 * Each get() asks all four providers once, in order from first to fourth, and passes their
 * instances to a new view model. Kind 0 builds the edit view model, and any other value builds the
 * list view model.
 */
package app.leads.actions;

import javax.inject.Provider;

import app.data.RepositoryHolder;
import app.leads.LeadListViewModel;
import app.quavezo.GetCategoryListUseCase;
import app.quavezo.GetFilteredLeadListUseCase;
import app.quavezo.GetLeadEditDataUseCase;
import app.quavezo.GetLeadListUseCase;
import app.quavezo.GetLeadUseCase;
import app.quavezo.SendLeadProfileDataToServerUseCase;
import app.quavezo.UpdateLeadUseCase;

/**
 * Builds a lead view model from four use-case providers, chosen by kind: 0 the lead edit screen's,
 * 1 the lead list's. Each get() creates a new instance.
 */
public final class LeadCallbacks implements Provider<Object> {
    /**
     * These are raw providers, so their types are checked only by the casts in get().
     */
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final int kind;

    public LeadCallbacks(Provider first, Provider second, Provider third, Provider fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            // The providers must supply the use cases in exactly this order, or the casts throw
            // ClassCastException.
            return new LeadEditViewModel((GetLeadEditDataUseCase) first.get(), (RepositoryHolder) second.get(), (SendLeadProfileDataToServerUseCase) third.get(), (UpdateLeadUseCase) fourth.get());
        }
        return new LeadListViewModel((GetLeadListUseCase) first.get(), (GetFilteredLeadListUseCase) second.get(), (GetCategoryListUseCase) third.get(), (GetLeadUseCase) fourth.get());
    }
}
