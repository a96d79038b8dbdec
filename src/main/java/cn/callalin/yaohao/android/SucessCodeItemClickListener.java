/*
 * Item click listener for the period pick-list dialog: it copies the tapped entry into the
 * activity's qihaoText and then closes the dialog.
 */
package cn.callalin.yaohao.android;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class SucessCodeItemClickListener implements AdapterView.OnItemClickListener {
    final SucessCodeActivity activity;
    /**
     * Must be the same list the adapter shows, so that position indexes the tapped entry; each
     * entry is cast to CharSequence.
     */
    private final List items;
    private final Dialog dialog;

    SucessCodeItemClickListener(final SucessCodeActivity sucessCodeActivity, final List dataList,
            final Dialog alertDialog) {
        activity = sucessCodeActivity;
        items = dataList;
        dialog = alertDialog;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        activity.qihaoText.setText((CharSequence) items.get(position));
        dialog.dismiss();
    }
}
