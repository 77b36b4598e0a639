/*
 * Keeps one lazily created ServiceLocator, which hands out a shared SessionManager,
 * FragmentNavigator and ServiceFactory built together with it.
 */
package api;

public class ServiceLocator {
    private static ServiceLocator instance;

    ServiceLocator() { }

    public static ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    /**
     * Created along with the singleton, so every caller of getSession shares one session and its
     * cached preference store.
     */
    SessionManager session = new SessionManager();
    FragmentNavigator navigator = new FragmentNavigator();
    ServiceFactory services = new ServiceFactory();

    public SessionManager getSession() {
        return session;
    }

    public FragmentNavigator getNavigator() {
        return navigator;
    }

    public ServiceFactory getServices() {
        return services;
    }

}
