package cn.callalin.yaohao.android.view;

import android.view.View;

import cn.callalin.yaohao.android.R;

final class TopLayoutToggleTask implements Runnable{
	final ResizeLayout layout;
	private final int currentHeight;
	private final int savedHeight;

	TopLayoutToggleTask(ResizeLayout layout, int currentHeight,
			int savedHeight) {
		this.layout = layout;
		this.currentHeight = currentHeight;
		this.savedHeight = savedHeight;
	}

	@Override
	public final void run() {
		// Hides the top bar only when currentHeight exceeds savedHeight by more than 50, e.g. 800
		// against 700: ResizeLayout passes the old height first, so the soft keyboard shrank the
		// screen. A difference of 40 or any growth shows it.
		if (currentHeight - savedHeight > 50) {
			layout.findViewById(R.id.top_layout).setVisibility(View.GONE);
		} else {
			layout.findViewById(R.id.top_layout).setVisibility(View.VISIBLE);
		}
	}
}
