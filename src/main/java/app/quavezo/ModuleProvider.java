/*
 * Acts as a javax.inject Provider that builds one lead-related object per kind, passing the
 * repository obtained from source to its constructor.
 */
package app.quavezo;

import javax.inject.Provider;

import t7.LeadRepository;
import velrivik.settings.DependencyProvider;

/**
 * Creates the object selected by the kind, built on the repository from the source.
 *
 */
public final class ModuleProvider implements Provider<Object> {
    /** The kind. */
    public final int kind;

    /** The source. */
    public final DependencyProvider source;

    /**
     * kind is fixed at construction, so one provider always yields the same class.
     */
    public ModuleProvider(DependencyProvider source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Each call builds a new object and calls source.get again, so no two calls return the same
     * object; the result is typed Object for the caller to cast, and a source that does not yield
     * a LeadRepository throws ClassCastException.
     */
    @Override
    public Object get() {
        // Each kind maps to exactly one class; any kind outside 0 to 18, negative ones included,
        // builds UpdateNotesUseCase.
        switch (kind) {
            case 0: return new app.quavezo.GetCategoryListUseCase ( (LeadRepository) source.get() );
            case 1: return new app.quavezo.GetFilteredLeadListUseCase ( (LeadRepository) source.get() );
            case 2: return new app.quavezo.GetLeadEditDataUseCase ( (LeadRepository) source.get() );
            case 3: return new app.quavezo.GetLeadListUseCase ( (LeadRepository) source.get() );
            case 4: return new app.quavezo.GetLeadProfileDataUseCase ( (LeadRepository) source.get() );
            case 5: return new app.quavezo.GetLeadAnswersUseCase ( (LeadRepository) source.get() );
            case 6: return new app.quavezo.ScanLeadUseCase ( (LeadRepository) source.get() );
            case 7: return new app.quavezo.GetLeadTagUseCase ( (LeadRepository) source.get() );
            case 8: return new app.quavezo.GetLeadUseCase ( (LeadRepository) source.get() );
            // Kind 9 is the only one that builds LicenseFetcher rather than a use case.
            case 9: return new app.quavezo.LicenseFetcher    ( (LeadRepository) source.get() );
            // Kinds 10, 11, 12 and 16 build the RepositoryHolder classes, each taking the same
            // repository as the use cases.
            case 10:return new app.quavezo.RepositoryHolderO( (LeadRepository) source.get() );
            case 11:return new app.quavezo.RepositoryHolderP( (LeadRepository) source.get() );
            case 12:return new app.quavezo.RepositoryHolderS( (LeadRepository) source.get() );
            case 13:return new app.quavezo.UpdateAnswersUseCase( (LeadRepository) source.get() );
            case 14:return new app.quavezo.SaveLeadRatingsUseCase( (LeadRepository) source.get() );
            case 15:return new app.quavezo.SendLeadProfileDataToServerUseCase( (LeadRepository) source.get() );
            case 16:return new app.quavezo.RepositoryHolderW( (LeadRepository) source.get() );
            case 17:return new app.quavezo.UpdateActionTagsUseCase( (LeadRepository) source.get() );
            case 18:return new app.quavezo.UpdateLeadUseCase( (LeadRepository) source.get() );
            default:return new app.quavezo.UpdateNotesUseCase( (LeadRepository) source.get() );
        }
    }
}
