/*
 * Carries only an int id fixed at construction, with no other state or methods.
 */
package injection;

/**
 * The application's second dagger module (view models and repositories), made once per
 * application component; the component's providers take it as their module argument.
 */
public final class BannerInjector {
    public final int id;

    public BannerInjector(int id) {
        this.id = id;
    }
}
