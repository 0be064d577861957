/*
 * Robolectric tests of the favorites tab, each built on a launch that restores four favorites from
 * the backup file. Setup then writes two tags and their links straight into the database through a
 * connection kept open for the test and closed afterwards. It then switches tabs away and back so
 * the fragment reads them. Tag names are stored Base64-encoded and links name their tag by that
 * encoded text, which is why enc wraps every name written or queried.
 */
package com.privitor.themenorae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Favorites 1017 (Blue Moon), 1004 (별빛소녀), 1001 and 1002 (하늘밴드); tags 발라드 {1001, 1002} and 신나는 {1004}. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTabTest {

    private MainActivity main;
    private SongDatabase db;

    /**
     * NO_WRAP keeps the text on one line, the form stored in tname, so inserts and WHERE clauses
     * built from it match the stored names.
     */
    private static String enc(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private void link(String tag, String sid) {
        db.insertRow("tbl_tags_data", new String[] {"tname", "tsid"}, new String[] {enc(tag), sid});
    }

    @Before
    public void openFavoritesWithTags() throws Exception {
        // Each sid sits on its own line, as the backup file holds them; the launch flags these
        // rows tm_fav=1.
        main = App.launchWithFavorites("1001\n1002\n1004\n1017\n");
        db = new SongDatabase(main);
        db.insertRow("tbl_tags", new String[] {"tname"}, new String[] {enc("발라드")});
        db.insertRow("tbl_tags", new String[] {"tname"}, new String[] {enc("신나는")});
        link("발라드", "1001");
        link("발라드", "1002");
        link("신나는", "1004");
        // away and back, so the tab is built anew with the tags
        tap(main.findViewById(R.id.ui_rbtn_m2));
        tap(main.findViewById(R.id.ui_rbtn_m1));
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    private ListView songList() {
        return (ListView) main.findViewById(R.id.ui_lv_main_list);
    }

    private View row(int position) {
        return songList().getAdapter().getView(position, null, songList());
    }

    private RelativeLayout tags() {
        return (RelativeLayout) main.findViewById(R.id.ui_rl_tags);
    }

    private String tagText(int child) {
        return ((Button) tags().getChildAt(child)).getText().toString();
    }

    private void tap(View v) {
        v.performClick();
        App.idle();
    }

    private void search(String text) {
        EditText field = (EditText) main.findViewById(R.id.ui_etxt_src);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.idle();
    }

    @Test
    public void listsFavoritesAndTagsWithCounts() {
        assertEquals(4, songList().getAdapter().getCount());
        // Child 0 is the all-favorites button, and each tag follows as a button and then a delete
        // control. Tags therefore sit at odd children: 1 + 2 × 2 tags = 5 children.
        assertEquals(main.getString(R.string.c_all_fav_songs) + "(4)", tagText(0));
        assertEquals("발라드(2)", tagText(1));
        assertEquals("신나는(1)", tagText(3));
        assertEquals(5, tags().getChildCount());

        tap(tags().getChildAt(1));
        assertEquals(2, songList().getAdapter().getCount());
        // Inside a tag, rows swap the favorite checkbox for a remove-from-tag button.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.ui_ibtn_del).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.ui_chk_item).getVisibility());

        tap(tags().getChildAt(0));
        assertEquals(4, songList().getAdapter().getCount());

        // a song opens its detail dialog
        SongItem song = (SongItem) songList().getAdapter().getItem(0);
        App.clickItem(songList(), 0);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof SongDetailDialog);
        assertEquals("Blue Moon", ((TextView) detail.findViewById(R.id.ui_txt_singer2)).getText().toString());
        assertEquals(song.getTitle(), ((TextView) detail.findViewById(R.id.ui_txt_title2)).getText().toString());
        assertEquals(song.getNumK(), ((TextView) detail.findViewById(R.id.ui_txt_num_ky2)).getText().toString());
        assertEquals(song.getNumT(), ((TextView) detail.findViewById(R.id.ui_txt_num_tj2)).getText().toString());
        // One row: the singer's only other song.
        assertEquals(1, ((ListView) detail.findViewById(R.id.ui_lv_songs_list)).getAdapter().getCount());
    }

    @Test
    public void addTagChecksNameAndLimit() {
        tap(main.findViewById(R.id.ui_ibtn_add_tag));
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add instanceof AddTagDialog);
        EditText name = (EditText) add.findViewById(R.id.ui_etxt_tag_name);

        // Blank and duplicate names toast at once, so performClick without a looper drain is
        // enough, and the dialog stays open for another try.
        name.setText("  ");
        add.findViewById(R.id.ui_btn_reg).performClick();
        assertEquals(main.getString(R.string.msg7), ShadowToast.getTextOfLatestToast());
        name.setText("발라드");
        add.findViewById(R.id.ui_btn_reg).performClick();
        assertEquals(main.getString(R.string.msg4), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());

        name.setText("여행");
        tap(add.findViewById(R.id.ui_btn_reg));
        assertEquals(main.getString(R.string.msg6), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isShowing());
        // The new tag lands at child 5, after the two existing button pairs.
        assertEquals("여행(0)", tagText(5));

        // the Done key registers too
        for (String tag : new String[] {"겨울", "생일"}) {
            tap(main.findViewById(R.id.ui_ibtn_add_tag));
            add = ShadowDialog.getLatestDialog();
            name = (EditText) add.findViewById(R.id.ui_etxt_tag_name);
            name.setText(tag);
            name.onEditorAction(EditorInfo.IME_ACTION_DONE);
            App.idle();
        }
        assertEquals(5, db.countRows("tbl_tags", ""));
        // Five tags give 1 + 2 × 5 = 11 children.
        assertEquals(11, tags().getChildCount());

        tap(main.findViewById(R.id.ui_ibtn_add_tag));
        // At five tags the add button only toasts msg3. The latest dialog is still the last add
        // dialog, so no new one opened.
        assertEquals(main.getString(R.string.msg3), ShadowToast.getTextOfLatestToast());
        assertSame(add, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deleteTagAsksFirst() {
        // Child 2 is the delete control paired with 발라드 at child 1.
        tap(tags().getChildAt(2));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof DeleteTagDialog);
        tap(ask.findViewById(R.id.ui_btn_cancel));
        assertEquals(2, db.countRows("tbl_tags", ""));

        tap(tags().getChildAt(2));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ui_btn_del));
        assertEquals(main.getString(R.string.msg8), ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.countRows("tbl_tags", ""));
        // Deleting a tag also drops its links, which are found by the encoded name.
        assertEquals(0, db.countRows("tbl_tags_data", " WHERE tname='" + enc("발라드") + "'"));
        // One tag is left, giving 1 + 2 × 1 = 3 children, and 신나는 moves up to child 1.
        assertEquals(3, tags().getChildCount());
        assertEquals("신나는(1)", tagText(1));
    }

    @Test
    public void moveFavoriteIntoTags() {
        // row 1 is 1004, already in 신나는: only 발라드 is offered
        tap(row(1).findViewById(R.id.ui_ibtn_move_fav));
        Dialog move = ShadowDialog.getLatestDialog();
        assertTrue(move instanceof MoveFavDialog);
        RadioGroup offered = (RadioGroup) move.findViewById(R.id.ui_rbtn_grp);
        // Offered tags are CheckBoxes placed inside a RadioGroup, one per tag that does not yet
        // hold the song.
        assertEquals(1, offered.getChildCount());
        assertEquals("발라드", ((CheckBox) offered.getChildAt(0)).getText().toString());

        // OK with nothing ticked only toasts msg17.
        move.findViewById(R.id.ui_btn_ok).performClick();
        assertEquals(main.getString(R.string.msg17), ShadowToast.getTextOfLatestToast());
        offered.getChildAt(0).performClick();
        tap(move.findViewById(R.id.ui_btn_ok));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("[발라드]" + main.getString(R.string.msg18)));
        assertFalse(move.isShowing());
        // 발라드 goes from 2 to 3 songs, since 1004 is now linked to both tags.
        assertEquals("발라드(3)", tagText(1));

        // now every tag holds it
        tap(row(1).findViewById(R.id.ui_ibtn_move_fav));
        // With no tag left to offer, the button toasts msg16 and opens no new dialog.
        assertEquals(main.getString(R.string.msg16), ShadowToast.getTextOfLatestToast());
        assertSame(move, ShadowDialog.getLatestDialog());

        // Only tbl_tags is emptied and its links stay, yet the button reports msg15, the no-tags
        // case. row(1) builds a fresh view, so no reload is needed first.
        db.deleteRows("tbl_tags", null, null);
        tap(row(1).findViewById(R.id.ui_ibtn_move_fav));
        assertEquals(main.getString(R.string.msg15), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeSongFromTagUpdatesCount() {
        tap(tags().getChildAt(1));
        // Row 0 of 발라드 is removed from that tag, and the toast begins with the bracketed tag name.
        tap(row(0).findViewById(R.id.ui_ibtn_del));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("[발라드]"));
        assertEquals("발라드(1)", tagText(1));
        assertEquals(1, songList().getAdapter().getCount());
        // One link is left for 발라드 in the database, matching the button count and the list.
        assertEquals(1, db.countRows("tbl_tags_data", " WHERE tname='" + enc("발라드") + "'"));
    }

    @Test
    public void untickRemovesFavoriteFromListAndTags() {
        // row 2 is a 하늘밴드 song, in 발라드
        String sid = ((SongItem) songList().getAdapter().getItem(2)).getSid();
        // Unticking in the all-favorites view clears tm_fav and every tag link for the sid. Both
        // the list and the all-favorites count then drop from 4 to 3.
        tap(row(2).findViewById(R.id.ui_chk_item));
        assertEquals(0, db.countRows("tbl_song", " WHERE tm_fav=1 AND sid=" + sid));
        assertEquals(0, db.countRows("tbl_tags_data", " WHERE tsid=" + sid));
        assertEquals(3, songList().getAdapter().getCount());
        assertEquals(main.getString(R.string.c_all_fav_songs) + "(3)", tagText(0));
    }

    @Test
    public void searchInFavoritesAndInATag() {
        // The initials ㅎㄴㅂ match favorites 1001 and 1002, both by the same singer.
        search("ㅎㄴㅂ");
        assertEquals(2, songList().getAdapter().getCount());
        EditText field = (EditText) main.findViewById(R.id.ui_etxt_src);
        field.requestFocus();
        // Clearing the focused box drops the filter and reloads all four favorites without a
        // search action.
        field.setText("");
        App.idle();
        assertEquals(4, songList().getAdapter().getCount());

        // Child 3 is 신나는, which holds only 1004.
        tap(tags().getChildAt(3));
        search("ㅂㅂ");
        assertEquals(1, songList().getAdapter().getCount());
        search("ㅎㄴㅂ");
        // Search stays inside the selected tag: 1001 and 1002 match ㅎㄴㅂ but are not in 신나는, so no
        // adapter is set.
        assertNull(songList().getAdapter());
    }

    @Test
    public void indexLetterScrollsToItsFirstSong() {
        // A null where clause flags every song as a favorite, so the index covers the whole
        // bundled list once child 0 reloads it.
        db.updateRows("tbl_song", new String[] {"tm_fav"}, new String[] {"1"}, null, null);
        tap(tags().getChildAt(0));
        ListView index = (ListView) main.findViewById(R.id.ui_lv_index_list);
        // B C M N S Z ㄱ: 김철수's songs follow eight Latin ones
        assertEquals("ㄱ", ((TextView) index.getAdapter().getView(6, null, index)).getText().toString());
        App.clickItem(index, 6);
        // The list scrolls to a song position, not to the index position.
        assertEquals(8, songList().getFirstVisiblePosition());
    }
}
