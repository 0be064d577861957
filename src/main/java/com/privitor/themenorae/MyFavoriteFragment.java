/*
 * Shows the user's favorite songs with a row of tag buttons, a search field and an alphabet index
 * beside the song list. onCreateView reads the table names from resources, wires the listeners,
 * builds the tag buttons from the tag table and starts a load. Tag, search and index helpers work
 * by changing baseFilter or searchFilter and calling loadSongs, which shows the progress bar and
 * runs a LoadSongsTask; onSongsLoaded then installs the adapters. The package-private fields are
 * the state those helper classes share, so onCreateView must run before any of them is used.
 */
package com.privitor.themenorae;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MyFavoriteFragment extends Fragment implements SongsLoadedListener {

    /**
     * Set from getActivity() in onCreateView; the helper classes use it for resources, dialogs and
     * database access.
     */
    Context context;
    /**
     * WHERE text without the keyword for the selected tag; searchFilter is empty or starts with "
     * AND", so the two can be concatenated.
     */
    String baseFilter = "tm_fav=1";
    String searchFilter = "";
    String tagTableName;
    private String songTableName;
    private String tagDataTableName;
    /**
     * Cap on user tags, checked by AddTagClickListener; tagButtonIds has one more id for the
     * all-favorites button.
     */
    final int maxTags = 5;

    // tag button ids
    private final int[] tagButtonIds = {
            R.id.tag1, R.id.tag2, R.id.tag3, R.id.tag4, R.id.tag5, R.id.tag6
    };

    // ui components
    private RelativeLayout tagContainer;
    private ImageButton addTagButton;
    ListView songList;
    ListView indexList;
    EditText searchField;
    ProgressBar progressBar;

    // song/index adapter
    TagSongAdapter songAdapter = null;
    SimpleAdapter indexAdapter = null;

    /**
     * Position in tagButtons of the highlighted button; 0 is the all-favorites button.
     */
    int selectedTagIndex = 0;

    // lists
    ArrayList tagButtons = null;
    /**
     * Parallel to tagButtons, holding the labels without the count suffix, so updateSelectedCount
     * can rewrite a button's text.
     */
    ArrayList tagLabels = null;

    /**
     * Converts density-independent pixels to pixels, truncating; for example 10 dp at density 2.0
     * gives 20 px.
     */
    private int dpToPx(Context context, int dp) {

        Resources r = context.getResources();
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

        return px;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        this.setHasOptionsMenu(false);
        // inflate myfavorite_fragment.xml
        View rootView = inflater.inflate(R.layout.myfavorite_fragment, container, false);

        // get context & table names
        context = getActivity();
        tagTableName = context.getResources().getString(R.string.tbl_tags);
        songTableName = context.getResources().getString(R.string.tbl_song);
        tagDataTableName = context.getResources().getString(R.string.tbl_tags_data);

        // tag container, progress bar and add tag button
        tagContainer = (RelativeLayout) rootView.findViewById(R.id.ui_rl_tags);
        progressBar = (ProgressBar) rootView.findViewById(R.id.ui_pb1);

        addTagButton = (ImageButton) rootView.findViewById(R.id.ui_ibtn_add_tag);
        addTagButton.setOnClickListener(new AddTagClickListener(this));

        songList = (ListView) rootView.findViewById(R.id.ui_lv_main_list);
        indexList = (ListView) rootView.findViewById(R.id.ui_lv_index_list);
        searchField = (EditText) rootView.findViewById(R.id.ui_etxt_src);
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        searchField.setOnEditorActionListener(new SearchEditorListener(this));

        // Tag buttons are built before the first load because SetAdapterRunnable passes tagLabels
        // and selectedTagIndex to the adapter.
        buildTagButtons();
        loadSongs(baseFilter);

        return rootView;
    }

    /**
     * Highlights b and greys every other button, and records b's list position in
     * selectedTagIndex. The first button uses tag_bg4 and tag_bg3, the rest tag_bg2 and tag_bg1.
     * Clearing the search field fires SearchTextWatcher, which reloads only if the field has
     * focus.
     */
    void selectTagButton(ArrayList buttons, Button b, String tag) {

        searchField.setText("");

        b.setTextColor(Color.WHITE);
        if (b.getId() == R.id.tag1) {
            selectedTagIndex = 0;
            b.setBackgroundResource(R.drawable.tag_bg4);
        } else {
            b.setBackgroundResource(R.drawable.tag_bg2);
        }

        for (int n = 0; n < buttons.size(); n++) {
            if (((Button) buttons.get(n)).getId() != b.getId()) {
                ((Button) buttons.get(n)).setTextColor(0xff898989);
                if (((Button) buttons.get(n)).getId() == R.id.tag1) {
                    ((Button) buttons.get(n)).setBackgroundResource(R.drawable.tag_bg3);
                } else {
                    ((Button) buttons.get(n)).setBackgroundResource(R.drawable.tag_bg1);
                }
            } else {
                selectedTagIndex = n;
            }
        }
    }

    private String resString(int id) {
        return getResources().getString(id);
    }

    private void buildTagButtons() {

        // connect to database
        SongDatabase db = new SongDatabase(context);
        // Count of favorites shown on the all-favorites button as label(count).
        int cnt = db.countRows(songTableName, " WHERE tm_fav=1");

        int sw = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Row width limit for wrapping: the screen width less 55 dp; at 1080 px and density 3 this
        // is 1080 - 165 = 915 px.
        sw = sw - dpToPx(getActivity(), 55);

        // tagIds holds the id of the first button in each row; buttons on a later row are placed
        // BELOW the first button of the row above.
        ArrayList tagIds = new ArrayList();
        tagButtons = new ArrayList();
        tagLabels = new ArrayList();

        tagIds.add(tagButtonIds[0]);

        // accWidth is the width already used in the current row, with each button counted with a
        // 10 dp gap.
        int accWidth = 0;
        // Clearing first lets reload and resetAndBuild rebuild the rows from scratch.
        tagContainer.removeAllViews();

        Button  tagButton = new Button(context);
        tagButton.setId(tagButtonIds[0]);
        tagButton.setBackgroundResource(R.drawable.tag_style2);
        tagButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tagButton.setTextColor(Color.WHITE);
        tagButton.setBackgroundResource(R.drawable.tag_bg4);
        tagButton.setText(resString(R.string.c_all_fav_songs) + "(" + cnt + ")");

        tagButtons.add(tagButton);
        tagLabels.add(resString(R.string.c_all_fav_songs));

        RelativeLayout.LayoutParams rllp =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.setMargins(0, 0, 10, 10);
        tagButton.setLayoutParams(rllp);
        tagContainer.addView(tagButton);

        // measure(0, 0) passes UNSPECIFIED specs, so the button reports its natural size before
        // layout.
        tagButton.measure(0, 0);
        int w = tagButton.getMeasuredWidth() + dpToPx(context, 10);
        int h = tagButton.getMeasuredHeight();
        accWidth = accWidth + w;

        // handle all-songs button click
        tagButton.setOnClickListener(
                new AllSongsClickListener(this, tagButton));

        // i indexes tagButtonIds for the next tag button; y is the current row number, which is
        // also the index of that row's first button in tagIds.
        int i = 1, y = 0;

        // read tag information from database-table
        Cursor c = db.queryRows(tagTableName,
                new String[] { "tno", "tname" }, null, null, null, null);

        if (c != null) {

            try {
                // loop through rows of tag-table
                if (c.getCount() > 0) {
                    // add buttons
                    while (c.moveToNext()) {
                        String tagNo = c.getString(0);
                        String tag = c.getString(1);

                        // convert back to real text
                        byte[] data = Base64.decode(tag, Base64.NO_WRAP);
                        String realtag = new String(data, "UTF-8");

                        // count songs with this tag
                        int tagCount = db.countRows(tagDataTableName, " WHERE tname = '" + tag + "'");

                        // build tag button
                        tagButton = new Button(context);
                        // The tag table must hold no more than five rows, matching the ids left
                        // after tagButtonIds[0].
                        tagButton.setId(tagButtonIds[i]);
                        tagButton.setBackgroundResource(R.drawable.tag_style);
                        tagButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tagButton.setTextColor(0xff898989);
                        tagButton.setText(realtag + "(" + tagCount + ")");
                        tagButtons.add(tagButton);
                        tagLabels.add(realtag);

                        // button click listener
                        tagButton.setOnClickListener(
                                new TagClickListener(this, tag, tagButton));

                        rllp = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        rllp.setMargins(0, 0, 10, 10);

                        tagButton.measure(0, 0);
                        w = tagButton.getMeasuredWidth() + dpToPx(context, 10);
                        h = tagButton.getMeasuredHeight();

                        // build tag delete button
                        ImageButton delButton = new ImageButton(context);
                        // The delete button is a square as tall as the tag button and gets the
                        // same placement rules as that button.
                        RelativeLayout.LayoutParams rllp2 =
                                new RelativeLayout.LayoutParams(h, h);
                        delButton.setBackgroundResource(R.drawable.ic_del_tag_selector);
                        delButton.setScaleType(ImageView.ScaleType.FIT_XY);

                        delButton.setOnClickListener(
                                new TagDeleteClickListener(this, tagButton, tag, tagNo));

                        if (i > 0) {

                            // w becomes the row width including this button; e.g. accWidth 600
                            // plus 350 gives 950, which exceeds 915 and starts a new row.
                            w = accWidth + w;

                            if (w > sw) {
                                // Wrapping: the button goes below the current row's first button,
                                // at the left edge, and becomes the first button of the next row.
                                rllp.addRule(RelativeLayout.BELOW, (Integer) tagIds.get(y));
                                rllp2.addRule(RelativeLayout.BELOW, (Integer) tagIds.get(y));
                                // The new row's width restarts at this button, without its 10 dp
                                // gap.
                                w = tagButton.getMeasuredWidth(); // reset
                                y++; // next row id
                                tagIds.add(tagButtonIds[i]);
                            } else {
                                // Same row: to the right of the previous tag button. On rows after
                                // the first it also needs BELOW the first button of the row above,
                                // because RIGHT_OF alone sets no vertical position.
                                rllp.addRule(RelativeLayout.RIGHT_OF, tagButtonIds[i - 1]);
                                rllp2.addRule(RelativeLayout.RIGHT_OF, tagButtonIds[i - 1]);
                                if (y > 0) {
                                    rllp.addRule(RelativeLayout.BELOW, (Integer) tagIds.get(y - 1));
                                    rllp2.addRule(RelativeLayout.BELOW, (Integer) tagIds.get(y - 1));
                                }
                            }
                        }

                        // Carries the row width into the next iteration.
                        accWidth = w;

                        tagButton.setLayoutParams(rllp);
                        delButton.setLayoutParams(rllp2);

                        tagContainer.addView(tagButton);
                        tagContainer.addView(delButton);

                        i++;
                    }
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } finally {
                // The cursor closes even when an exception is thrown; the database is closed after
                // it.
                c.close();
            }
        }

        db.close();
    }

    /**
     * Rebuilds the tags and reloads the favorites, returning to the all-favorites selection.
     */
    public void reload() {
        searchField.setText("");
        selectedTagIndex = 0;
        baseFilter = "tm_fav=1";
        buildTagButtons();
        loadSongs(baseFilter);
    }

    /**
     * Rewrites the selected button's label with count n and reloads with the current base filter.
     * The button gets tag_bg2, the highlight used for buttons after the first.
     */
    public void updateSelectedCount(int n) {
        searchField.setText("");
        ((Button) tagButtons.get(selectedTagIndex)).setTextColor(Color.WHITE);
        ((Button) tagButtons.get(selectedTagIndex)).setBackgroundResource(R.drawable.tag_bg2);
        ((Button) tagButtons.get(selectedTagIndex)).setText((String) tagLabels.get(selectedTagIndex) + "(" + n + ")");
        loadSongs(baseFilter);
    }

    /**
     * Loads go through here: the progress bar is shown, then a new LoadSongsTask runs with this
     * fragment as its listener. filter is the WHERE text without the keyword.
     */
    void loadSongs(String filter) {

        getActivity().runOnUiThread(new ShowProgressRunnable(this));

        LoadSongsTask task = new LoadSongsTask(this);
        task.listener = this;
        task.execute(filter);
    }

    /*
     * (non-Javadoc)
     * @see com.privitor.themenorae.SongsLoadedListener#onSongsLoaded(java.lang.Integer,
     * java.util.List, java.util.List)
     */
    @Override
    public void onSongsLoaded(Integer result, List songs, List indexes) {
        // A tab left before its songs arrived has no activity any more; its result is dropped.
        if (getActivity() == null)
            return;

        // Called from onPostExecute, so this is the UI thread and runOnUiThread runs each runnable
        // at once, in order. The song adapter reads selectedTagIndex and tagLabels as they are at
        // this point.
        getActivity().runOnUiThread(new SetAdapterRunnable(this, songs));
        getActivity().runOnUiThread(new IndexAdapterUpdater(this, indexes));

        if (progressBar.isShown())
            progressBar.setVisibility(View.GONE);

        // The click listeners are replaced with ones holding the new lists, so positions match the
        // displayed rows.
        songList.setOnItemClickListener(new SongItemClickListener(this, songs));
        indexList.setOnItemClickListener(new IndexItemClickListener(this, indexes));

        // With no songs or no index entries, both lists are cleared, which undoes the adapters
        // just set.
        if (songs == null || indexes == null || songs.size() == 0 || indexes.size() == 0) {
            indexList.setAdapter(null);
            songList.setAdapter(null);
        }
    }

    /**
     * Like reload, but it only resets the selection and rebuilds the tags; it loads no songs.
     */
    public void resetAndBuild() {
        searchField.setText("");
        selectedTagIndex = 0;
        baseFilter = "tm_fav=1";
        buildTagButtons();
    }

    /**
     * Posts the selection change to the UI thread, so it can be called from other threads.
     */
    public void scrollTo(int n) {
        getActivity().runOnUiThread(new SetSelectionRunnable(this, n));
    }

}
