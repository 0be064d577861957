/*
 * Robolectric tests that drive MainActivity's category tabs the way a user does, each starting
 * from a full launch with the genre tab open. Clicks and editor actions only queue work, and
 * App.idle drains the main looper so query results reach the list before any assertion. Many
 * expected list sizes come from App.count on tbl_song, so they follow the bundled data. A few
 * checks pin particular rows, such as the last genre-2 title.
 */
package com.privitor.themenorae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    private MainActivity main;

    @Before
    public void openGenreTab() {
        main = App.launch();
        // ui_rbtn_m2 is the genre tab. The click only schedules the fragment change, so the looper
        // is drained before the tests look for its views.
        main.findViewById(R.id.ui_rbtn_m2).performClick();
        App.idle();
    }

    private ListView songList() {
        return (ListView) main.findViewById(R.id.ui_lv_main_list);
    }

    @Test
    public void tabsSwitchFragmentAndTitle() {
        int[] tabs = {R.id.ui_rbtn_m1, R.id.ui_rbtn_m2, R.id.ui_rbtn_m3, R.id.ui_rbtn_m4, R.id.ui_rbtn_m5, R.id.ui_rbtn_m6, R.id.ui_rbtn_m7};
        int[] titles = {R.string.c_m1, R.string.c_m2, R.string.c_m3, R.string.c_m4, R.string.c_m5, R.string.c_m6, R.string.c_m7};
        // Walks from the seventh tab down to the first, so each click leaves a different tab. The
        // loop ends on favorites, the one tab expected to hold MyFavoriteFragment instead of
        // TagSearchFragment.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            App.idle();
            assertEquals(main.getString(titles[i]), ((TextView) main.findViewById(R.id.ui_txt_top)).getText().toString());
            Class<?> expected = i == 0 ? MyFavoriteFragment.class : TagSearchFragment.class;
            assertEquals(expected, main.getSupportFragmentManager().findFragmentById(R.id.ui_frag_container).getClass());
        }
    }

    @Test
    public void categoryTagsSelectSecondAndListTheirSongs() {
        RelativeLayout tags = (RelativeLayout) main.findViewById(R.id.ui_rl_tags);
        String[] genres = main.getResources().getStringArray(R.array.tm_genre);
        // There is one button per tm_genre entry, so buttons map to tm_genre values by position:
        // child 1 lists the rows with tm_genre=1.
        assertEquals(genres.length, tags.getChildCount());
        Button second = (Button) tags.getChildAt(1);
        assertEquals(genres[1], second.getText().toString());
        // Opaque white marks the selected tag; child 1 is already selected when the tab opens,
        // before any tag click.
        assertEquals(0xffffffff, second.getCurrentTextColor());
        assertEquals(App.count(" WHERE tm_genre=1"), songList().getAdapter().getCount());

        tags.getChildAt(2).performClick();
        App.idle();
        assertEquals(0xffffffff, ((Button) tags.getChildAt(2)).getCurrentTextColor());
        assertEquals(0xff898989, second.getCurrentTextColor());
        ListAdapter songs = songList().getAdapter();
        assertEquals(App.count(" WHERE tm_genre=2"), songs.getCount());
        // Pins the order of the bundled data: 여름 바다 is the last row the genre-2 query returns.
        assertEquals("여름 바다", ((SongItem) songs.getItem(songs.getCount() - 1)).getTitle());
    }

    @Test
    public void indexLetterScrollsToItsFirstSong() {
        ListView index = (ListView) main.findViewById(R.id.ui_lv_index_list);
        // B M N Z ㄴ ㅂ ...: the sixth letter starts at the sixth song
        assertEquals("ㅂ", ((TextView) index.getAdapter().getView(5, null, index)).getText().toString());
        App.clickItem(index, 5);
        assertEquals(5, songList().getFirstVisiblePosition());
    }

    @Test
    public void searchFiltersTheTagsSongs() {
        EditText search = (EditText) main.findViewById(R.id.ui_etxt_src);
        // Setting the text only stores the filter clause; onEditorAction with IME_ACTION_SEARCH is
        // what reloads the list. The initials ㅎㄴㅂ match through the raw singer_idx and title_idx
        // columns and find two genre-1 songs.
        search.setText("ㅎㄴㅂ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.idle();
        assertEquals(2, songList().getAdapter().getCount());

        // A whole singer name matches through the Base64 singer column, because encoding the full
        // text gives exactly the stored value. One genre-1 song has this singer.
        search.setText("Blue Moon");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.idle();
        assertEquals("Silver Lining", ((SongItem) songList().getAdapter().getItem(0)).getTitle());
        assertEquals(1, songList().getAdapter().getCount());

        search.setText("ㅋㅋㅋ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.idle();
        // A search with no hits leaves the list with no adapter at all rather than an empty one.
        assertNull(songList().getAdapter());

        // Cleared text reloads only while the box has focus. The stored page still holds the
        // genre-1 tag, so the full genre-1 list returns without any search action.
        search.requestFocus();
        search.setText("");
        App.idle();
        assertEquals(App.count(" WHERE tm_genre=1"), songList().getAdapter().getCount());
    }

    @Test
    public void favoriteCheckboxStoresAndClears() {
        SongItem song = (SongItem) songList().getAdapter().getItem(0);
        // The row view is built once and clicked twice, so its checkbox state carries over: the
        // first click ticks it and the second unticks it.
        View row = songList().getAdapter().getView(0, null, songList());
        row.findViewById(R.id.ui_chk_item).performClick();
        assertEquals(song.getSinger() + " - " + song.getTitle() + "\n" + main.getString(R.string.msg13), ShadowToast.getTextOfLatestToast());
        assertEquals(1, App.count(" WHERE tm_fav=1 AND sid=" + song.getSid()));

        SongDatabase db = new SongDatabase(main);
        // Links the song to a tag directly in tbl_tags_data, to show that unticking the favorite
        // also deletes its tag links.
        db.insertRow("tbl_tags_data", new String[] {"tname", "tsid"}, new String[] {"dGFn", song.getSid()});
        row.findViewById(R.id.ui_chk_item).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(main.getString(R.string.msg14)));
        assertEquals(0, App.count(" WHERE tm_fav=1"));
        assertEquals(0, db.countRows("tbl_tags_data", ""));
        db.close();
    }

    /** Opens the twelfth song, one of 하늘밴드's three. */
    private Dialog openDetail() {
        App.clickItem(songList(), 11);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void songOpensDetailWithSingersOtherSongs() {
        SongItem song = (SongItem) songList().getAdapter().getItem(11);
        Dialog detail = openDetail();
        assertTrue(detail instanceof SongDetailDialog);
        assertEquals("하늘밴드", ((TextView) detail.findViewById(R.id.ui_txt_singer2)).getText().toString());
        assertEquals(song.getTitle(), ((TextView) detail.findViewById(R.id.ui_txt_title2)).getText().toString());
        assertEquals(song.getNumK(), ((TextView) detail.findViewById(R.id.ui_txt_num_ky2)).getText().toString());
        assertEquals(song.getNumT(), ((TextView) detail.findViewById(R.id.ui_txt_num_tj2)).getText().toString());
        ListView others = (ListView) detail.findViewById(R.id.ui_lv_songs_list);
        // Two rows: the singer's three songs minus the one the dialog is showing.
        assertEquals(2, others.getAdapter().getCount());
    }

    @Test
    public void playAsksUntilPreferenceIsSet() {
        // titles with &, # and + must reach the search whole
        SongDatabase db = new SongDatabase(main);
        // java.util.Base64's basic encoder emits no line breaks, matching the NO_WRAP form the app
        // stores, so every song by that singer gets the new title.
        db.updateRows("tbl_song", new String[] {"title"}, new String[] {Base64.getEncoder().encodeToString("R&B #1+".getBytes(StandardCharsets.UTF_8))},
                "singer=?", new String[] {Base64.getEncoder().encodeToString("하늘밴드".getBytes(StandardCharsets.UTF_8))});
        db.close();
        ((RelativeLayout) main.findViewById(R.id.ui_rl_tags)).getChildAt(1).performClick();
        App.idle();
        Dialog detail = openDetail();
        ListView others = (ListView) detail.findViewById(R.id.ui_lv_songs_list);

        // preference unset: play asks first; cancel only closes
        detail.findViewById(R.id.ui_ibtn_play).performClick();
        Dialog youtube = ShadowDialog.getLatestDialog();
        assertTrue(youtube instanceof YoutubeDialog);
        youtube.findViewById(R.id.ui_btn_cancel).performClick();
        assertFalse(youtube.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        detail.findViewById(R.id.ui_ibtn_play).performClick();
        youtube = ShadowDialog.getLatestDialog();
        youtube.findViewById(R.id.ui_chk_youtube).performClick();
        assertTrue(main.getSharedPreferences(main.getString(R.string.prf_name), 0).getBoolean("youtube", false));
        youtube.findViewById(R.id.ui_btn_play).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("www.youtube.com", view.getData().getHost());
        // getQueryParameter decodes the query, so getting the whole singer-space-title text back
        // shows that &, # and + were escaped when the URI was built.
        assertEquals("하늘밴드 R&B #1+", view.getData().getQueryParameter("search_query"));

        // preference set: the detail's play and a row of other songs play at once
        detail.findViewById(R.id.ui_ibtn_play).performClick();
        assertEquals(view.getData(), shadowOf(main).getNextStartedActivity().getData());
        others.getAdapter().getView(0, null, others).findViewById(R.id.ui_ibtn_play).performClick();
        assertEquals(view.getData(), shadowOf(main).getNextStartedActivity().getData());
        assertSame(youtube, ShadowDialog.getLatestDialog());
    }

    @Test
    public void recreatedActivityBringsBackACategoryTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.ui_rbtn_m3).performClick();
        App.idle();
        // recreate tears the activity down and builds a new one from its saved state; the checks
        // then read that new instance through controller.get().
        controller.recreate();
        App.idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.ui_frag_container) instanceof TagSearchFragment);
        assertEquals(main.getString(R.string.c_m3), ((TextView) controller.get().findViewById(R.id.ui_txt_top)).getText().toString());
    }

    @Test
    public void tabsLeftBeforeTheirSongsArriveDropTheResult() {
        // favorites and age start their loads and are replaced before the results arrive
        main.findViewById(R.id.ui_rbtn_m1).performClick();
        main.findViewById(R.id.ui_rbtn_m3).performClick();
        main.findViewById(R.id.ui_rbtn_m4).performClick();
        // The clicks ran without draining the looper. Because App.launch made AsyncTask run
        // inline, all three queries have finished and their results wait on the main looper. idle
        // delivers them, and the list must end up with the age tab's tm_year=1 rows.
        App.idle();
        assertEquals(main.getString(R.string.c_m4), ((TextView) main.findViewById(R.id.ui_txt_top)).getText().toString());
        assertEquals(App.count(" WHERE tm_year=1"), songList().getAdapter().getCount());
    }
}
