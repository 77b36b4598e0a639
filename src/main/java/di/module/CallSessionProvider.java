package di.module;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;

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
   * The module builds a new CompositeDisposable on each call, so each get() yields a distinct one.
   */
  public static CompositeDisposable provideCallSession(CallModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCallSession());
  }

  @Override
  public CompositeDisposable get() {
      return provideCallSession(module);
  }
}
