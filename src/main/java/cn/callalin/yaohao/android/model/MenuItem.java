/*
 * A read-only pair of a title and an icon resource id, both set once in the constructor.
 */
package cn.callalin.yaohao.android.model;

public final class MenuItem {
	private String title;
	private int iconRes;

	public MenuItem(String title, int iconRes) {
		this.title = title;
		this.iconRes = iconRes;
	}

	public final String getTitle() {
		return title;
	}
	public final int getIconRes() {
		return iconRes;
	}
}
