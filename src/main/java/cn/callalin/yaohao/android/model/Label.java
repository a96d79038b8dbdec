/*
 * Holds a single mutable text value behind a getter and setter.
 */
package cn.callalin.yaohao.android.model;

public final class Label {
	private String text;

	public final String getText() {
		return text;
	}
	public final void setText(String text) {
		this.text = text;
	}
}
