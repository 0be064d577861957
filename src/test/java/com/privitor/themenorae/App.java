package com.privitor.themenorae;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app the way Android does: the launcher intent to SplashActivity, then its next activity. */
final class App {

    static MainActivity launch() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Song queries run inline; their results still arrive through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    static File backupFile() {
        return new File(Environment.getExternalStorageDirectory(), "privitor/themenorae/backup/favorites.txt");
    }

    /** Launches with these sids in the favorites backup file, so the launch restores them. */
    static MainActivity launchWithFavorites(String sids) throws IOException {
        backupFile().getParentFile().mkdirs();
        Files.write(backupFile().toPath(), sids.getBytes(StandardCharsets.UTF_8));
        return launch();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
