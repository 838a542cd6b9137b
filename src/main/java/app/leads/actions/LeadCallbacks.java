package app.leads.actions;

import javax.inject.Provider;

import app.data.RepositoryHolder;
import app.leads.LeadListViewModel;
import app.quavezo.RepositoryHolderB;
import app.quavezo.RepositoryHolderD;
import app.quavezo.RepositoryHolderE;
import app.quavezo.RepositoryHolderG;
import app.quavezo.RepositoryHolderM;
import app.quavezo.RepositoryHolderV;
import app.quavezo.RepositoryHolderY;

/**
 * Builds a lead view model from four use-case providers, chosen by kind: 0 the lead edit screen's,
 * 1 the lead list's. Each get() creates a new instance.
 */
public final class LeadCallbacks implements Provider<Object> {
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
            return new LeadEditViewModel((RepositoryHolderE) first.get(), (RepositoryHolder) second.get(), (RepositoryHolderV) third.get(), (RepositoryHolderY) fourth.get());
        }
        return new LeadListViewModel((RepositoryHolderG) first.get(), (RepositoryHolderD) second.get(), (RepositoryHolderB) third.get(), (RepositoryHolderM) fourth.get());
    }
}
