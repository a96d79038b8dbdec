/*
 * Caches eight preset text fields, a person set and a unit set, loaded from the private
 * "presetting" preferences when built. Getters and setters touch only the in-memory copy. save()
 * writes all eight fields back together, so one call persists every pending change. The class
 * keeps its own preferences file, apart from the "setting.db" file used for feedback.
 */
package cn.callalin.yaohao.android.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class PresetSettings{
	private String personJingXiaoName;
	private String unitJingXiaoName;
	private String unitQihao;
	private String unitName;
	private String unitCode;
	private String personQihao;
	private String personName;
	private String personCode;
	
	/**
	 * Built by MyApplication during onCreate, after the static instance is set. A key that was
	 * never saved loads as an empty string, so no getter returns null unless a setter was given
	 * null.
	 */
	PresetSettings() {
		SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("presetting", Context.MODE_PRIVATE);
		personJingXiaoName = sharedPreferences.getString("personJingXiaoName", "");
		unitJingXiaoName=sharedPreferences.getString("unitJingXiaoName", "");
		unitQihao=sharedPreferences.getString("unitQihao", "");
		unitName=sharedPreferences.getString("unitName", "");
		unitCode=sharedPreferences.getString("unitCode", "");
		personQihao=sharedPreferences.getString("personQihao", "");
		personName=sharedPreferences.getString("personName", "");
		personCode=sharedPreferences.getString("personCode", "");
	}

	/**
	 * Like every setter here, this changes nothing on disk until save() is called.
	 */
	public final void setPersonJingXiaoName(String personJingXiaoName) {
		this.personJingXiaoName=personJingXiaoName;
	}

	/**
	 * All eight puts go into one editor, and commit() applies them as a single write, returning
	 * false if it fails. A field left unchanged is rewritten with its loaded value.
	 */
	public final boolean save() {
		SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences("presetting", 
				Context.MODE_PRIVATE).edit();
		editor.putString("personJingXiaoName", personJingXiaoName); 
		editor.putString("unitJingXiaoName", unitJingXiaoName); 
		editor.putString("unitQihao", unitQihao); 
		editor.putString("unitName", unitName); 
		editor.putString("unitCode", unitCode); 
		editor.putString("personQihao", personQihao); 
		editor.putString("personName", personName); 
		editor.putString("personCode", personCode); 
		return editor.commit();
	}

	public final String getPersonJingXiaoName() {
		return personJingXiaoName;
	}

	public final void setUnitJingXiaoName(String unitJingXiaoName) {
		this.unitJingXiaoName=unitJingXiaoName;
	}
	public final String getUnitJingXiaoName() {
		return unitJingXiaoName;
	}

	public final void setUnitQihao(String unitQihao) {
		this.unitQihao = unitQihao;
	}
	public final String getUnitQihao() {
		return unitQihao;
	}
	
	public final void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public final String getUnitName() {
		return unitName;
	}
	
	public final void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}
	public final String getUnitCode() {
		return unitCode;
	}
	
	public final void setPersonQihao(String personQihao) {
		this.personQihao = personQihao;
	}
	public final String getPersonQihao() {
		return personQihao;
	}
	
	public final void setPersonName(String personName) {
		this.personName = personName;
	}
	public final String getPersonName() {
		return personName;
	}
	
	public final void setPersonCode(String personCode) {
		this.personCode = personCode;
	}
	public final String getPersonCode() {
		return personCode;
	}
}
