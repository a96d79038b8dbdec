/*
 * Holds one update description parsed from the server reply and compares it with the running
 * version. The server's numbers are filled in by UpdateManager.parseVersionInfo, while the current
 * version name is read once from the manager when the object is created. Each check method splits
 * that current name into numbers and decides, from the flag and those numbers, which kind of
 * update applies.
 */
package cn.callalin.yaohao.android.update;

import cn.callalin.yaohao.android.dialog.AppUtils;

final class VersionInfo {

    String version;
    
    String url;
    
    String website;
    
	String flag;
	
	String title = "";
	
	String notes = "";
	
	/**
	 * 当前程序版本号
	 */
	final String currentVersion = UpdateManager.getInstance().getCurrentVersionName();
	
	boolean forced;
	
	int major;
	int minor;
	int build;
	int revision;
	
	VersionInfo() {
	}
	
	private int[] parseVersion() {
        String version = currentVersion;
        if (!AppUtils.isBlank(version)) {
            String[] segs = version.split("\\.");
            int[] result = new int[segs.length];
            // Short versions are padded with zeros to four segments, so indexes 0 to 3 are always
            // valid; for example "1.2" becomes {1, 2, 0, 0}. Longer versions keep every segment.
            if (result.length < 4) {
                result = new int[4];
            }
            for (int i = 0; i < segs.length; i++) {
                result[i] = AppUtils.parseIntLogged(segs[i]);
            }
            return result;
        }
        return new int[4];
    }

    /**
     * 必需手动更新
     */
    public final boolean needsUpdate() {
        boolean forced = !"0K".equalsIgnoreCase(flag);
        if (forced) {
            int[] seg = parseVersion();
            // Compares major, minor and build in that order and ignores revision. Example: current
            // 1.2.3 against server 1.3.0 is true at the minor step, while current 1.3.0 against
            // server 1.2.9 returns false.
            if (seg[0] < major) {
                return true;
            }
            if (seg[0] == major) {
                if (seg[1] < minor) {
                    return true;
                }
                if (seg[1] == minor) {
                    if (seg[2] < build) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否有可选的更新
     */
    public final boolean hasOptionalUpdate() {
        boolean forced = !"0K".equalsIgnoreCase(flag);
        return forced && parseVersion()[3] < revision;
    }
    
    /**
     * 标志为0K且修订号比当前版本新
     */
    public final boolean hasForcedUpdate() {
        boolean forced = "0K".equalsIgnoreCase(flag);
        // Same revision test as hasOptionalUpdate but for the opposite flag, so at most one of the
        // two is true for a given object.
        return forced && parseVersion()[3] < revision;
    }
}
