/*
 * Mirrors the update-check state kept in the app's private "setting.db" preferences. The
 * constructor loads each field from its key with a default, callers change the fields directly,
 * and save() writes all thirteen back in one commit. An instance is a snapshot, so a save writes
 * every field, not just the ones changed.
 */
package cn.callalin.yaohao.android.update;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.yaohao.android.data.MyApplication;

/**
 * 更新的设置，保存在"setting.db"中，程序重启后仍然有效；数据包的描述文件名(dataDir)与
 * FeedbackSettings.getDataFileName()共用"dataFileName"一项
 */
final class UpdateSettings {
    String versionName;
    String pendingVersion;
    /**
     * 最后一次检查的时间，尚未检查过时为-1
     */
    long lastCheckTime;
    String lastCheckDate;
    /**
     * 检查间隔天数，0为每次启动都检查
     */
    int checkInterval;
    boolean forceUpdate;
    /**
     * 强制更新的类型：2 需到官网下载，1 下载数据包
     */
    int forceType;
    String forceTitle;
    String forceNotes;
    String forceUrl;
    String forceWebsite;
    int versionCode;
    String dataDir;

    /**
     * Missing keys fall back to empty strings, 0 or false, and lastCheckTime falls back to -1. A
     * first run therefore reads as never checked, checking on every start, with no forced update.
     */
    UpdateSettings() {
        SharedPreferences sp = preferences();
        versionName = sp.getString("versionName", "");
        pendingVersion = sp.getString("pendingVersion", "");
        lastCheckTime = sp.getLong("lastCheckTime", -1);
        lastCheckDate = sp.getString("lastCheckDate", "");
        checkInterval = sp.getInt("checkInterval", 0);
        forceUpdate = sp.getBoolean("forceUpdate", false);
        forceType = sp.getInt("forceType", 0);
        forceTitle = sp.getString("forceTitle", "");
        forceNotes = sp.getString("forceNotes", "");
        forceUrl = sp.getString("forceUrl", "");
        forceWebsite = sp.getString("forceWebsite", "");
        versionCode = sp.getInt("versionCode", 0);
        // The value is read from the "dataFileName" key, not a "dataDir" key, and save() writes it
        // to the same key. Renaming the key on one side only would split the value.
        dataDir = sp.getString("dataFileName", "");
    }

    /**
     * The preferences are fetched through the application singleton on each call, so MyApplication
     * must already exist before an instance is built or saved.
     */
    private static SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences("setting.db", Context.MODE_PRIVATE);
    }

    final boolean save() {
        SharedPreferences.Editor editor = preferences().edit();
        editor.putString("versionName", versionName);
        editor.putString("pendingVersion", pendingVersion);
        editor.putLong("lastCheckTime", lastCheckTime);
        editor.putString("lastCheckDate", lastCheckDate);
        editor.putInt("checkInterval", checkInterval);
        editor.putBoolean("forceUpdate", forceUpdate);
        editor.putInt("forceType", forceType);
        editor.putString("forceTitle", forceTitle);
        editor.putString("forceNotes", forceNotes);
        editor.putString("forceUrl", forceUrl);
        editor.putString("forceWebsite", forceWebsite);
        editor.putInt("versionCode", versionCode);
        editor.putString("dataFileName", dataDir);
        // commit() writes synchronously and returns whether the write reached storage; that result
        // is returned unchanged.
        return editor.commit();
    }
}
