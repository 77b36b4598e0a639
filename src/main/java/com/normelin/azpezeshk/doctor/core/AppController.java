/*
 * Sets up process-wide state once per process, before any activity runs. onCreate hands the
 * application context to the session from ServiceLocator and builds the dependency component that
 * activities read through getAppController(activity).getAppComponent(). It then replaces two
 * typeface slots with fonts chosen from the saved language and starts AdTrace. A lifecycle
 * callback reports every activity resume and pause to AdTrace.
 */
package com.normelin.azpezeshk.doctor.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import app.di.AppDaggerComponent;
import app.di.ServiceDependencies;

import appmodules.AppModule;
import appmodules.NetworkModule;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceConfig;
import io.adtrace.sdk.LogLevel;

import api.PreferenceStore;
import api.ServiceLocator;

import app.util.FontOverrider;

public class AppController extends Application {
    /**
     * Null until onCreate has run, so getAppComponent returns null if it is called earlier.
     */
    private ServiceDependencies appComponent;
    Context appContext;

    /**
     * The cast throws ClassCastException when the activity's application object is not this class.
     */
    public static AppController getAppController(Activity activity) {
        return ((AppController) activity.getApplication());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes from secondary dex files
        // loadable by everything onCreate touches.
        MultiDex.install(this);
    }

    public ServiceDependencies getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // The application context is stored rather than an activity context, so the session holds
        // a context that lives as long as the process.
        ServiceLocator.getInstance().getSession().setContext(appContext);

        appComponent = AppDaggerComponent.builder()
                .networkModule(new NetworkModule(this))
                .appModule(new AppModule())
                .build();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        PreferenceStore preferenceStore = new PreferenceStore(getApplicationContext());

        // For language "fa" the MONOSPACE and SERIF slots get the regular and bold iransansmobile
        // fonts, and any other language maps both slots to english.ttf. BaseActivity repeats this
        // mapping when it restarts the app.
        FontOverrider.overrideTypeface(getApplicationContext(), "MONOSPACE",
                preferenceStore.getLanguage().equals("fa") ? "fonts/iransansmobile.ttf" : "fonts/english.ttf");
        FontOverrider.overrideTypeface(getApplicationContext(), "SERIF",
                preferenceStore.getLanguage().equals("fa") ? "fonts/iransansmobile_bold.ttf" : "fonts/english.ttf");

        AdTraceConfig config = new AdTraceConfig(AppController.this,
                "YOUR_ADTRACE_APP_TOKEN", "production");
        config.setLogLevel(LogLevel.SUPRESS);
        AdTrace.onCreate(config);
        // Only resume and pause are forwarded, which lets AdTrace track when the app is in use;
        // the other callbacks are left empty.
        registerActivityLifecycleCallbacks(new AdTraceLifecycleCallbacks());
    }

    private static final class AdTraceLifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

        @Override
        public void onActivityStarted(Activity activity) { }

        @Override
        public void onActivityResumed(Activity activity) {
            AdTrace.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AdTrace.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) { }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

        @Override
        public void onActivityDestroyed(Activity activity) { }
    }
}
