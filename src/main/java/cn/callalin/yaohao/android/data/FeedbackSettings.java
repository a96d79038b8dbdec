/*
 * Holds a feedback title and body in memory, loaded from the private "setting.db" preferences when
 * built and written back only by save(). Setters change the in-memory copy alone, so edits are
 * lost unless save() follows.
 */
package cn.callalin.yaohao.android.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

public final class FeedbackSettings implements Serializable{
	private String defaultValue="";
	private String feedBackTitle="";
	private String feedBackContent="";
	
	/**
	 * Needs MyApplication.getInstance() to be set, so it can only be built after the application's
	 * onCreate has run; a key that was never saved loads as an empty string.
	 */
	FeedbackSettings() {
		SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("setting.db", Context.MODE_PRIVATE);
		feedBackTitle = sharedPreferences.getString("feedBackTitle", "");
		feedBackContent=sharedPreferences.getString("feedBackContent", "");
	}

	public final void setFeedBackTitle(String title) {
		feedBackTitle=title;
	}

	public final boolean save() {
		SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences("setting.db",
				Context.MODE_PRIVATE).edit();
		editor.putString("feedBackTitle", feedBackTitle); 
		editor.putString("feedBackContent", feedBackContent); 
		// commit() writes synchronously and returns false if the write fails, and save() passes
		// that result on.
		return editor.commit();
	}

	public final String getFeedBackTitle() {
		return feedBackTitle;
	}

	public final void setFeedBackContent(String content) {
		feedBackContent=content;
	}

	public final String getFeedBackContent() {
		return feedBackContent;
	}

	/**
	 * The desc file of the downloaded data package, which the update saves as its dataDir under
	 * the same key; read afresh, so a new package is seen at once.
	 */
	public final String getDataFileName() {
		return MyApplication.getInstance().getSharedPreferences("setting.db", Context.MODE_PRIVATE)
				.getString("dataFileName", "");
	}

	/**
	 * Always returns an empty string, because nothing in the class assigns defaultValue after its
	 * initializer.
	 */
	public final String getDefaultValue() {
		return defaultValue;
	}
}
