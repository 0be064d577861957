package com.privitor.themenorae;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

    /** Rows of tbl_song; where is empty or starts with " WHERE". */
    static int count(String where) {
        SongDatabase db = new SongDatabase(RuntimeEnvironment.getApplication());
        int n = db.countRows("tbl_song", where);
        db.close();
        return n;
    }

    /** Taps a list's row as the user does, then lets what it starts finish. */
    static void clickItem(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
