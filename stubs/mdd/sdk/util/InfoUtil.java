package mdd.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the mdd ad SDK's device info helper, which no registry serves: the version name
 * comes from the package manager.
 */
public class InfoUtil {

	public InfoUtil(Context context) {
	}

	public String getAppVersionName(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
