/*
 * Binds the songs of the favorites list or of one tag to rows with a checkbox, a move-to-tag
 * button and a delete button. getView reuses a TagViewHolder, shortens long text and keeps
 * checkbox states by position. It attaches FavoriteCheckListener, MoveToFavListener and
 * DeleteTagListener, which read this adapter's package-visible fields. tagIndex chooses the mode:
 * at 0 the checkbox and move button are bound, and otherwise they are hidden and only delete is
 * shown.
 */
package com.privitor.themenorae;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class TagSongAdapter extends ArrayAdapter implements CompoundButton.OnCheckedChangeListener {

    /**
     * Package-visible so the three listeners can read them.
     */
    Context context;
    List songs;
    MyFavoriteFragment callback;
    private SparseBooleanArray checkedStates;
    /**
     * Index into tagNames of the selected tag, where 0 selects the mode with checkbox and move
     * button.
     */
    int tagIndex = 0;
    /**
     * Raw list of tag name Strings, and DeleteTagListener reads the entry at tagIndex.
     */
    ArrayList tagNames;
    String tagsDataTable;
    String tagsTable;
    private String songTable;

    public TagSongAdapter(Context context, List songs, MyFavoriteFragment callback, int tagIndex, ArrayList tagNames) {
        super(context, R.layout.list_item3, songs);
        this.context = context;
        this.songs = songs;
        this.callback = callback;
        this.tagIndex = tagIndex;
        this.tagNames = tagNames;
        // The size is only an initial capacity.
        this.checkedStates = new SparseBooleanArray(this.songs.size());
        this.tagsTable = this.context.getResources().getString(R.string.tbl_tags);
        this.tagsDataTable = this.context.getResources().getString(R.string.tbl_tags_data);
        this.songTable = this.context.getResources().getString(R.string.tbl_song);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TagViewHolder viewHolder = null;

        // A row is inflated only when there is no view to recycle, and its holder is kept in the
        // view's tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item3, parent, false);

            viewHolder = new TagViewHolder();
            viewHolder.singerView = (TextView) convertView.findViewById(R.id.ui_txt_singer);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.ui_txt_title);
            viewHolder.numKView = (TextView) convertView.findViewById(R.id.ui_txt_num_k);
            viewHolder.numTView = (TextView) convertView.findViewById(R.id.ui_txt_num_t);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.ui_chk_item);
            viewHolder.moveFavButton = (ImageButton) convertView.findViewById(R.id.ui_ibtn_move_fav);
            viewHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.ui_ibtn_del);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (TagViewHolder) convertView.getTag();
        }

        String singer = ((SongItem) songs.get(position)).getSinger();
        String title = ((SongItem) songs.get(position)).getTitle();
        String strSinger = singer;
        String strTitle = title;

        // Example: a 7-character singer shows as its first 5 characters plus two dots, and titles
        // are cut at 15 characters the same way.
        if (singer.length() > 5)
            strSinger = singer.substring(0, 5) + "..";
        if (title.length() > 15)
            strTitle = title.substring(0, 15) + "..";

        viewHolder.singerView.setText(strSinger);
        viewHolder.titleView.setText(strTitle);
        viewHolder.numKView.setText(((SongItem) songs.get(position)).getNumK());
        viewHolder.numTView.setText(((SongItem) songs.get(position)).getNumT());
        // The tag is set before setChecked, so a listener left from an earlier binding records the
        // value under this row's position.
        viewHolder.checkBox.setTag(position);

        // A recorded state wins, and with none the item's favorite flag decides.
        if (((SongItem) songs.get(position)).isFavorite()) {
            viewHolder.checkBox.setChecked(checkedStates.get(position, true));
        } else {
            viewHolder.checkBox.setChecked(checkedStates.get(position, false));
        }

        viewHolder.checkBox.setOnCheckedChangeListener(this);
        // New listeners on each bind make recycled buttons act for the row now shown.
        viewHolder.checkBox.setOnClickListener(new FavoriteCheckListener(this, viewHolder, position));
        viewHolder.moveFavButton.setOnClickListener(new MoveToFavListener(this, position));
        viewHolder.deleteButton.setOnClickListener(new DeleteTagListener(this, position));

        // Inside a tag (not the main favorites list) only the delete button is shown
        if (tagIndex != 0) {
            // tagIndex is fixed for the adapter, so every row it binds takes the same mode.
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.moveFavButton.setVisibility(View.GONE);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The tag is the Integer position set in getView.
        checkedStates.put((Integer) compoundButton.getTag(), checked);
    }

    /**
     * Sets tm_fav to 1 or 0 for the sid, and on uncheck also deletes the song's tag-data rows,
     * then closes the connection before the toast.
     */
    final void setFavorite(boolean checked, String sid, String singer, String title) {
        SongDatabase db = new SongDatabase(context);
        String msg;

        if (checked) {
            msg = context.getResources().getString(R.string.msg13);
            db.updateRows(songTable, new String[]{"tm_fav"}, new String[]{"1"}, "sid=?", new String[]{sid});
        } else {
            msg = context.getResources().getString(R.string.msg14);
            db.updateRows(songTable, new String[]{"tm_fav"}, new String[]{"0"}, "sid=?", new String[]{sid});
            // This removes the song from every tag, not only the one on screen.
            db.deleteRows(tagsDataTable, "tsid=?", new String[]{sid});
        }

        db.close();
        // The toast puts singer - title on the first line and the resource message on the second.
        Toast.makeText(context, singer + " - " + title + "\n" + msg, Toast.LENGTH_SHORT).show();
    }
}
