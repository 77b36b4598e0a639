/*
 * Wires ChatActivity. ChatBuilder requires a NavigatorModule, a PresenterModule and the
 * application-level ServiceDependencies, and build() turns them into a ChatInjector. During
 * inject() the activity receives a ChatPresenter built from a CallConfig, a CompositeDisposable
 * and the shared DoctorApi, plus a confirmation dialog and a progress dialog tied to the Activity
 * from PresenterModule.
 */
package app.di;

import dagger.internal.DoubleCheck;

import android.app.Activity;

import api.DoctorApi;
import app.chat.ChatPresenter;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.chat.ChatActivity;
import com.normelin.azpezeshk.doctor.ui.chat.ChatComponent;
import config.CallConfig;
import dagger.internal.Preconditions;
import app.di.module.NavigatorModule;
import app.di.module.NavigatorModule_ProvideNavigatorFactory;
import app.di.module.PresenterModule;
import app.di.module.PresenterModule_ProvideActivityFactory;
import app.di.module.PresenterModule_ProvideModelFactory;
import app.di.module.PresenterModule_ProvidePresenterFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Component that injects {@link ChatActivity}.
 */
public final class ChatComponentFactory {

  /**
   * Creates a new {@link ChatBuilder}.
   */
  public static ChatBuilder builder() {
    return new ChatBuilder();
  }

  /**
   * One instance serves one chat screen; its memoized providers give repeated inject() calls the
   * same presenter and Activity.
   */
  private static final class ChatComponentImpl implements ChatInjector {
    private final ChatComponentImpl chatComponentImpl = this;

    private Provider<CallConfig> navigatorProvider;

    private Provider<Activity> activityProvider;

    private Provider<CompositeDisposable> appPreferenceProvider;

    private Provider<DoctorApi> getServiceProvider;

    private Provider<ChatPresenter> presenterProvider;

    private ChatComponentImpl(NavigatorModule viewModuleParam,
        PresenterModule presenterModuleParam,
        ServiceDependencies appComponentParam) {

      initialize(viewModuleParam, presenterModuleParam, appComponentParam);

    }

    /**
     * Each call builds a new dialog around the memoized Activity; progressDialog() below does the
     * same.
     */
    private ConfirmationDialog confirmationDialog() {
      return new ConfirmationDialog(activityProvider.get());
    }

    private ProgressDialogC progressDialog() {
      return new ProgressDialogC(activityProvider.get());
    }

    private void initialize(final NavigatorModule viewModuleParam,
        final PresenterModule presenterModuleParam,
        final ServiceDependencies appComponentParam) {
      // Stored as created, without the DoubleCheck.provider wrapping given to the presenter module providers.
      this.navigatorProvider = NavigatorModule_ProvideNavigatorFactory.create(viewModuleParam);
      // Assigned before presenterProvider because that factory takes this provider as its third
      // argument.
      this.appPreferenceProvider = DoubleCheck.provider(PresenterModule_ProvideModelFactory.create(presenterModuleParam));
      // Pulls the API service from the application component on every request.
      this.getServiceProvider = new Provider() {
        private final ServiceDependencies appComponent = appComponentParam;

        @Override
        public DoctorApi get() {
          return Preconditions.checkNotNullFromComponent(appComponent.getService());
        }
      };
      // Argument order is module, navigator, disposable, service, and all three providers already
      // exist at this point.
      this.presenterProvider = DoubleCheck.provider(PresenterModule_ProvidePresenterFactory.create(presenterModuleParam, navigatorProvider, appPreferenceProvider, getServiceProvider));
      // Assigned after the presenter because only the dialog helpers read it, and they run during
      // inject(), after construction.
      this.activityProvider = DoubleCheck.provider(PresenterModule_ProvideActivityFactory.create(presenterModuleParam));
    }

    @CanIgnoreReturnValue
    private ChatActivity injectChatActivity(ChatActivity instance) {
      // The presenter is set before the dialogs; a second inject() through this component reuses
      // the same presenter but creates new dialogs.
      ChatComponent.setChatPresenter(instance, presenterProvider.get());
      ChatComponent.setConfirmationDialog(instance, confirmationDialog());
      ChatComponent.setProgressDialog(instance, progressDialog());
      return instance;
    }

    @Override
    public void inject(ChatActivity activity) {
      // The return value of injectChatActivity is ignored.
      injectChatActivity(activity);
    }
  }

  /**
   * Builder for the chat component; every module and the application component must be set
   * before {@link #build()}.
   */
  public static final class ChatBuilder {
    private NavigatorModule viewModule;

    private PresenterModule presenterModule;

    private ServiceDependencies appComponent;

    private ChatBuilder() {
    }

    /**
     * Sets the dependency on the application component.
     */
    public ChatBuilder appComponent(ServiceDependencies appComponent) {
      // Rejects null at once with NullPointerException; a missing call is reported later by
      // build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Creates an instance of {@link ChatInjector}.
     */
    public ChatInjector build() {
      // Throws IllegalStateException for the first unset item, checked in this order: navigator
      // module, presenter module, application component.
      Preconditions.checkBuilderRequirement(viewModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(presenterModule, PresenterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, ServiceDependencies.class);
      return new ChatComponentImpl(viewModule, presenterModule, appComponent);
    }

    /**
     * Sets the chat presenter module.
     */
    public ChatBuilder presenterModule(PresenterModule presenterModule) {
      // Replaces any earlier module; null throws NullPointerException.
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    /**
     * Sets the navigator module.
     */
    public ChatBuilder viewModule(NavigatorModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }
  }
}
