/*
 * Robolectric tests of startup, restore, relaunch, back-key exit and the options menu. Most go
 * through App.launch, which plays the splash screen and then the activity it starts.
 * NoAssetSplashActivity instead runs the splash with an asset manager that holds no song data, to
 * reach its failure path. The backup file on the shadowed external storage carries favorites
 * between launches: it is written when back is pressed and read at startup.
 */
package com.privitor.themenorae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** A splash screen whose asset folder lacks the song data. */
    public static class NoAssetSplashActivity extends SplashActivity {
        @Override
        public AssetManager getAssets() {
            // A bare AssetManager has no asset paths, so the splash cannot open its song data.
            return new AssetManager();
        }
    }

    @Test
    public void launchImportsSongsAndOpensFavoritesTab() {
        MainActivity main = App.launch();
        assertEquals(main.getString(R.string.c_m1), ((TextView) main.findViewById(R.id.ui_txt_top)).getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.ui_frag_container) instanceof MyFavoriteFragment);
        // 24 is the size of the bundled song data.
        assertEquals(24, App.count(""));
        // no backup yet: an empty one is written
        assertTrue(App.backupFile().exists());
        assertEquals(0, App.backupFile().length());
        // the ad banner got its request
        assertEquals("AD", ((TextView) main.findViewById(R.id.ui_adview)).getText().toString());
    }

    @Test
    public void launchRestoresFavoritesFromBackupFile() throws Exception {
        MainActivity main = App.launchWithFavorites("1003\n1017\n");
        // Both restored sids are flagged, and the favorites tab lists exactly those two.
        assertEquals(2, App.count(" WHERE tm_fav=1 AND sid IN (1003, 1017)"));
        assertEquals(2, ((ListView) main.findViewById(R.id.ui_lv_main_list)).getAdapter().getCount());
    }

    @Test
    public void missingAssetShowsMsg1AndStillOpensMain() {
        // Built without the launcher intent. The one-second idle lets the splash's delayed steps
        // run before its outcome is checked.
        NoAssetSplashActivity splash = Robolectric.buildActivity(NoAssetSplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(splash.getString(R.string.msg1), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The import failure leaves tbl_song empty but does not stop the hand-off to MainActivity.
        assertEquals(0, App.count(""));
    }

    @Test
    public void relaunchKeepsTagsAndFavorites() {
        App.launch();
        SongDatabase db = new SongDatabase(RuntimeEnvironment.getApplication());
        db.updateRows("tbl_song", new String[] {"tm_fav"}, new String[] {"1"}, "sid=?", new String[] {"1001"});
        db.insertRow("tbl_tags", new String[] {"tname"}, new String[] {"dGFn"});
        db.insertRow("tbl_tags_data", new String[] {"tname", "tsid"}, new String[] {"dGFn", "1001"});
        // A favorite, a tag and a link are made after the first launch; the second launch repeats
        // the splash import over this database.
        db.close();

        App.launch();
        // All three survive the second import.
        assertEquals(1, App.count(" WHERE tm_fav=1"));
        db = new SongDatabase(RuntimeEnvironment.getApplication());
        assertEquals(1, db.countRows("tbl_tags", ""));
        assertEquals(1, db.countRows("tbl_tags_data", ""));
        db.close();
    }

    @Test
    public void backWritesBackupAndAsksBeforeExit() throws Exception {
        MainActivity main = App.launch();
        SongDatabase db = new SongDatabase(main);
        // Flags two songs straight in the database, so the backup written on back must reflect
        // them.
        db.updateRows("tbl_song", new String[] {"tm_fav"}, new String[] {"1"}, "sid IN (1002, 1020)", null);

        main.onBackPressed();
        // Back writes the backup before asking, so the file already exists when the exit dialog is
        // cancelled. The order, 1020 then 1002, follows the app's query rather than sid order.
        assertEquals("1020\n1002\n", new String(Files.readAllBytes(App.backupFile().toPath()), StandardCharsets.UTF_8));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        exit.findViewById(R.id.ui_btn_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_btn_ok).performClick();
        assertTrue(main.isFinishing());

        // the next launch restores them
        db.updateRows("tbl_song", new String[] {"tm_fav"}, new String[] {"0"}, null, null);
        db.close();
        App.launch();
        assertEquals(2, App.count(" WHERE tm_fav=1 AND sid IN (1002, 1020)"));
    }

    @Test
    public void menuItemOpensAppInfo() {
        MainActivity main = App.launch();
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof AppInfoDialog);
        info.findViewById(R.id.ui_btn_ok).performClick();
        assertFalse(info.isShowing());
    }
}
