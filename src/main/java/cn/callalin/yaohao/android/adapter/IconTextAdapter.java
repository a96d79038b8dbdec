/*
 * Feeds a list widget rows that each show an icon and a title taken from a list of menu items.
 * getCount and getItem read straight from the list passed to the constructor. getView inflates the
 * row layout only when no recycled view is offered, and it caches the row's two child views in a
 * ViewHolder stored as the view's tag, so recycled rows skip the lookups.
 */
package cn.callalin.yaohao.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.yaohao.android.R;
import cn.callalin.yaohao.android.model.MenuItem;

import java.util.List;

/**
 * 图标列表Adapter
 *
 */
public final class IconTextAdapter extends BaseAdapter {
    /**
     * Raw list: getView casts every element it draws to MenuItem, so any other element type fails
     * with a ClassCastException when its row is shown.
     */
    private List items;
    private Context context;

    public IconTextAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    @Override
	public final int getCount() {
        return this.items.size();
    }

    @Override
	public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
	public final long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list contents change.
        return position;
    }

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.list_item_icon_text, null);
            viewHolder = new ViewHolder(this);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            // The holder travels with the view as its tag, so the else branch can recover the
            // cached child views when the widget hands this row back.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.iconView.setImageResource(((MenuItem) this.items.get(position)).getIconRes());
        viewHolder.textView.setText(((MenuItem) this.items.get(position)).getTitle());
        return convertView;
    }
}
