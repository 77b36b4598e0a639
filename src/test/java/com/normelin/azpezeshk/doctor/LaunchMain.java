/*
 * The launch method hands the app to AppHost and waits the whole launch.ms period, since its
 * condition is always false. It then reports whichever screen AppHost.current() finds on top, both
 * as a text dump and as a PNG drawn from the window. main only runs that one method through JUnit
 * and turns the outcome into an exit code.
 */
package com.normelin.azpezeshk.doctor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.normelin.azpezeshk.doctor.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: mvn test -Dtest=LaunchMain. Brings up the stand-in backend, launches the launcher
 * activity as the manifest declares it, lets the app run, prints the visible screen and saves a screenshot
 * to target/screenshots/launch.png; -Dlaunch.signedIn=true starts it signed in as the seeded doctor.
 * (Not a test: surefire's default includes do not match its name.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LaunchMain {

    @Test
    public void launch() throws Exception {
        AppHost host = new AppHost();
        // Boolean.getBoolean reads a system property, so the app starts signed in only when
        // -Dlaunch.signedIn=true is given. This has to happen before the launch, so the session is
        // already stored when the first screen starts.
        if (Boolean.getBoolean("launch.signedIn")) host.signIn();
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Defaults to 6000 ms unless -Dlaunch.ms is set. The false condition makes runUntil always
        // run until its deadline.
        host.runUntil(Long.getLong("launch.ms", 6000), () -> false);
        Activity shown = host.current();
        System.out.println("Shown: " + (shown == null ? "nothing" : shown.getClass().getName()));
        // With no screen on top, nothing is drawn and the run still passes.
        if (shown == null) return;
        View root = shown.getWindow().getDecorView();
        System.out.print(AppHost.dump(root, "  "));
        // A window that has not been laid out can be 0 wide or high, and createBitmap rejects 0;
        // Math.max keeps it at least 1×1. With GraphicsMode NATIVE the draw produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/launch.png");
        // Creates target/screenshots if it is missing; the path is relative to the working
        // directory.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /** A plain main() can only drive Robolectric through JUnit: it needs the RobolectricTestRunner sandbox. */
    public static void main(String[] args) {
        // Exits with 0 only when the launch method passed, and 1 otherwise.
        System.exit(JUnitCore.runClasses(LaunchMain.class).wasSuccessful() ? 0 : 1);
    }
}
