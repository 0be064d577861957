/*
 * Shows a confirmation dialog for removing one tag. Pressing delete removes the tag's row by its
 * number and every tag-data row with its name, shows a message, asks the favorites fragment to
 * reload and closes. Cancel only closes. The table names are read in onCreate, which runs when the
 * dialog is first shown, so onClick relies on that having happened.
 */
package com.privitor.themenorae;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

public class DeleteTagDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button deleteButton;
    private Button cancelButton;
    /**
     * tagNo is matched against tno in the tags table, and tagName is matched as given against
     * tname in the tag-data table.
     */
    private String tagNo;
    private String tagName;
    /**
     * Filled from string resources in onCreate and null before that.
     */
    private String tagsTable;
    private String tagsDataTable;
    private MyFavoriteFragment callback;

    public DeleteTagDialog(Context context, String tagNo, String tagName, MyFavoriteFragment callback) {
        super(context);
        this.context = context;
        this.tagNo = tagNo;
        this.tagName = tagName;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ui_btn_del) {
            SongDatabase db = new SongDatabase(context);
            // Both deletes pass their values as bound arguments, so the name needs no quoting.
            db.deleteRows(tagsTable, "tno=?", new String[]{tagNo});
            db.deleteRows(tagsDataTable, "tname=?", new String[]{tagName});
            db.close();
            Toast.makeText(context,
                    context.getResources().getString(R.string.msg8), Toast.LENGTH_SHORT).show();
            // The fragment reloads after the connection is closed and before the dialog goes away.
            callback.reload();
            dismiss();
        } else if (view.getId() == R.id.ui_btn_cancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.del_tag_dialog);

        tagsTable = context.getResources().getString(R.string.tbl_tags);
        tagsDataTable = context.getResources().getString(R.string.tbl_tags_data);

        deleteButton = (Button) findViewById(R.id.ui_btn_del);
        deleteButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.ui_btn_cancel);
        cancelButton.setOnClickListener(this);
    }
}
