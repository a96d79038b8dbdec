/*
 * Caches a row's icon and text views, so the adapter looks them up once per inflated row and
 * reuses them when the row is recycled.
 */
package cn.callalin.yaohao.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    ImageView iconView;
    TextView textView;

    final IconTextAdapter adapter;

    ViewHolder(IconTextAdapter adapter) {
        this.adapter = adapter;
    }
}
