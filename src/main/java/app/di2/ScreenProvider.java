/*
 * Supplies a fresh ScreenInjectorFactory for one of 29 type codes, translating its own code into
 * the factory's code through a fixed table. The targets 0 to 28 each appear exactly once, so every
 * named factory branch, and through it every screen class, is reachable from exactly one provider
 * code. Each get() call allocates a new factory; nothing is cached here.
 */
package app.di2;

import javax.inject.Provider;

public final class ScreenProvider implements Provider {
    public final ApplicationComponent component;
    /**
     * Codes 0 to 27 have their own case; 28 and any out-of-range value take the default branch,
     * which maps to factory code 27.
     */
    public final int type;

    public ScreenProvider(ApplicationComponent applicationComponent, int type) {
        this.type = type;
        this.component = applicationComponent;
    }

    /**
     * The factory is built with the component's self field rather than this.component itself, so
     * injectors created later draw from whatever component that field holds.
     */
    public final Object get() {
        switch (this.type) {
            case 0:
                // Example: provider code 0 maps to factory code 21, which checks for a
                // LeadScannerActivity and yields ActivityMembersInjector index 10.
                return new ScreenInjectorFactory(this.component.self, 21);
            case 1:
                return new ScreenInjectorFactory(this.component.self, 22);
            case 2:
                return new ScreenInjectorFactory(this.component.self, 13);
            case 3:
                return new ScreenInjectorFactory(this.component.self, 15);
            case 4:
                return new ScreenInjectorFactory(this.component.self, 12);
            case 5:
                return new ScreenInjectorFactory(this.component.self, 17);
            case 6:
                return new ScreenInjectorFactory(this.component.self, 11);
            case 7:
                return new ScreenInjectorFactory(this.component.self, 28);
            case 8:
                return new ScreenInjectorFactory(this.component.self, 24);
            case 9:
                return new ScreenInjectorFactory(this.component.self, 7);
            case 10:
                return new ScreenInjectorFactory(this.component.self, 6);
            case 11:
                return new ScreenInjectorFactory(this.component.self, 5);
            case 12:
                return new ScreenInjectorFactory(this.component.self, 10);
            case 13:
                return new ScreenInjectorFactory(this.component.self, 8);
            case 14:
                return new ScreenInjectorFactory(this.component.self, 20);
            case 15:
                return new ScreenInjectorFactory(this.component.self, 19);
            case 16:
                return new ScreenInjectorFactory(this.component.self, 14);
            case 17:
                return new ScreenInjectorFactory(this.component.self, 9);
            case 18:
                return new ScreenInjectorFactory(this.component.self, 16);
            case 19:
                return new ScreenInjectorFactory(this.component.self, 18);
            case 20:
                return new ScreenInjectorFactory(this.component.self, 23);
            case 21:
                return new ScreenInjectorFactory(this.component.self, 25);
            case 22:
                return new ScreenInjectorFactory(this.component.self, 1);
            case 23:
                return new ScreenInjectorFactory(this.component.self, 2);
            case 24:
                return new ScreenInjectorFactory(this.component.self, 3);
            case 25:
                return new ScreenInjectorFactory(this.component.self, 4);
            case 26:
                return new ScreenInjectorFactory(this.component.self, 26);
            case 27:
                // Provider code 27 is the only path to factory code 0, the BrickWallActivity
                // branch.
                return new ScreenInjectorFactory(this.component.self, 0);
            default:
                return new ScreenInjectorFactory(this.component.self, 27);
        }
    }
}
