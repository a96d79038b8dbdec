package cn.callalin.yaohao.android.view;

import android.view.View;

import cn.callalin.yaohao.android.R;

final class TopLayoutToggleTask implements Runnable{
	final ResizeLayout layout;
	private final int oldHeight;
	private final int newHeight;

	TopLayoutToggleTask(ResizeLayout layout, int oldHeight,
			int newHeight) {
		this.layout = layout;
		this.oldHeight = oldHeight;
		this.newHeight = newHeight;
	}

	@Override
	public final void run() {
		// Hides the top bar only when the height shrank by more than 50, e.g. from 800 to 700, as
		// when the soft keyboard opens. A drop of 40 or any growth shows it.
		if (oldHeight - newHeight > 50) {
			layout.findViewById(R.id.top_layout).setVisibility(View.GONE);
		} else {
			layout.findViewById(R.id.top_layout).setVisibility(View.VISIBLE);
		}
	}
}
