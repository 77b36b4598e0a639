/*
 * Keeps the Application passed at construction and returns it as a Context; the context factory
 * calls provideContext on each get().
 */
package appmodules;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application, the context the network chain is built from.
 */
public class NetworkModule {

    Application application;

    public NetworkModule(Application application) {
        this.application = application;
    }

    public Context provideContext() {
        return application;
    }
}
