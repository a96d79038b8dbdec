/*
 * A LinearLayout that, after each size change, posts a TopLayoutToggleTask with the old and new
 * heights. The task therefore runs on the UI thread only after the current layout pass has
 * finished.
 */
package cn.callalin.yaohao.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 软键盘弹出使界面变矮时隐藏顶部标题栏(top_layout)，收起时再显示
 */
public class ResizeLayout extends LinearLayout {
	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		post(new TopLayoutToggleTask(this, oldh, h));
	}
}
