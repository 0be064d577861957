package com.privitor.themenorae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchImportsSongsAndOpensFavoritesTab() {
        MainActivity main = App.launch();
        assertEquals(main.getString(R.string.c_m1), ((TextView) main.findViewById(R.id.ui_txt_top)).getText().toString());
        SongDatabase db = new SongDatabase(main);
        assertEquals(24, db.countRows("tbl_song", ""));
        db.close();
        assertTrue(main.findViewById(R.id.ui_lv_main_list) instanceof ListView);
    }
}
