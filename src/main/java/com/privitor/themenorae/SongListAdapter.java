/*
 * Binds a list of SongItem objects to checkable rows and writes favorite changes to the database.
 * getView fills a reused SongViewHolder and shortens long singer and title text. It sets each
 * checkbox from a state recorded in checkedStates for that position, falling back to the item's
 * favorite flag. Each checkbox gets two listeners: onCheckedChanged records its state by position,
 * and SongCheckListener calls setFavorite, which updates tm_fav and, on uncheck, takes the song
 * out of every tag.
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class SongListAdapter extends ArrayAdapter implements
        CompoundButton.OnCheckedChangeListener {

    private Context context;
    List songs;
    /**
     * Maps a row position to the last checkbox state recorded for it, so a row keeps its state
     * when views are recycled.
     */
    private SparseBooleanArray checkedStates;
    private String tagsDataTable;
    private String songTable;

    public SongListAdapter(Context context, List songs) {
        super(context, R.layout.list_item, songs);
        this.context = context;
        this.songs = songs;
        // The size is only an initial capacity.
        this.checkedStates = new SparseBooleanArray(this.songs.size());
        this.tagsDataTable = this.context.getResources().getString(R.string.tbl_tags_data);
        this.songTable = this.context.getResources().getString(R.string.tbl_song);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SongViewHolder viewHolder = null;

        // A row is inflated only when there is no view to recycle, and its holder is kept in the
        // view's tag for reuse.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item, parent, false);

            viewHolder = new SongViewHolder();
            viewHolder.singerView = (TextView) convertView.findViewById(R.id.ui_txt_singer);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.ui_txt_title);
            viewHolder.numKView = (TextView) convertView.findViewById(R.id.ui_txt_num_k);
            viewHolder.numTView = (TextView) convertView.findViewById(R.id.ui_txt_num_t);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.ui_chk_item);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (SongViewHolder) convertView.getTag();
        }

        String singer = ((SongItem) songs.get(position)).getSinger();
        String title = ((SongItem) songs.get(position)).getTitle();
        String strSinger = singer;
        String strTitle = title;

        // Example: a 7-character singer shows as its first 5 characters followed by two dots, and
        // a 20-character title shows its first 15 plus two dots.
        if(singer.length() > 5)
            strSinger = singer.substring(0, 5) + "..";
        if(title.length() > 15)
            strTitle = title.substring(0, 15) + "..";

        viewHolder.singerView.setText(strSinger);
        viewHolder.titleView.setText(strTitle);
        viewHolder.numKView.setText(((SongItem) songs.get(position)).getNumK());
        viewHolder.numTView.setText(((SongItem) songs.get(position)).getNumT());
        // The tag is updated before setChecked, so if the listener from an earlier binding fires
        // on a recycled box, it records the value under this row's position.
        viewHolder.checkBox.setTag(position);

        // Example: a favorite item with no recorded state shows checked, and once the user
        // unchecks it, its position maps to false and stays unchecked.
        if(((SongItem) songs.get(position)).isFavorite()) {
            viewHolder.checkBox.setChecked(checkedStates.get(position, true));
        } else {
            viewHolder.checkBox.setChecked(checkedStates.get(position, false));
        }

        viewHolder.checkBox.setOnCheckedChangeListener(this);
        // A new click listener is made on each bind so it carries the current position and holder.
        viewHolder.checkBox.setOnClickListener(new SongCheckListener(this, viewHolder, position));

        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The tag is the Integer position set in getView.
        checkedStates.put((Integer) compoundButton.getTag(), checked);
    }

    /**
     * Opens its own connection and closes it before the toast.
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
            // Unchecking also deletes every tag-data row with this sid, so the song leaves all
            // tags.
            db.deleteRows(tagsDataTable, "tsid=?", new String[]{sid});
        }

        db.close();
        // The toast puts singer - title on the first line and the resource message on the second.
        Toast.makeText(context, singer + " - " + title + "\n" + msg, Toast.LENGTH_SHORT).show();
    }
}
