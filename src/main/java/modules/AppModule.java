package modules;

/**
 * The application's dagger module (network and app bindings). The component's providers take it
 * as their module argument; what it binds is built by those providers.
 */
public final class AppModule {
}
