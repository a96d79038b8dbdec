/*
 * Keys for the two data lists; fromKey returns null for unknown names.
 */
package cn.callalin.yaohao.android.dialog;

public enum DataKey {
	LIST_UNIT_DATA,
	LIST_PERSON_DATA;

	public static DataKey fromKey(String key) {
		try {
			return valueOf(key);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
