package di.module;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.AppPreferences;

/** @noinspection unused*/
public final class CallSessionProvider implements Provider {
  /**
   * Provider that asks the module for a session on every get().
   */
  private final CallModule module;

  public CallSessionProvider(CallModule module) {
    this.module = module;
  }

  public static CallSessionProvider create(CallModule module) {
    return new CallSessionProvider(module);
  }

  /**
   * The module builds a new AppPreferences on each call, so each get() yields a distinct one.
   */
  public static AppPreferences provideCallSession(CallModule instance) {
    return Preconditions.f(instance.provideCallSession());
  }

  @Override
  public AppPreferences get() {
      return provideCallSession(module);
  }
}
