/*
 * Keeps a static handle to the running application and creates the feedback and preset settings
 * once, at startup, for callers to fetch through its getters.
 */
package cn.callalin.yaohao.android.data;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application{
	private static MyApplication instance;
	private volatile boolean initialized;
	private FeedbackSettings feedbackSettings;
	private PresetSettings presetSettings;
	private Map map;
	
	public static MyApplication getInstance() {
		return instance;
	}
	
	private synchronized void initialize() {
		if (!initialized) {
			initialized = true;
			feedbackSettings = new FeedbackSettings();
			presetSettings = new PresetSettings();
			map=new HashMap();
		}
	}

	public final FeedbackSettings getFeedbackSettings() {
		return feedbackSettings;
	}
	
	public final PresetSettings getPresetSettings() {
		return presetSettings;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Must come before initialize(), since both settings constructors read their preferences
		// through getInstance().
		instance = this;
		initialize();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// From here on getInstance() returns null.
		instance = null;
	}

}
