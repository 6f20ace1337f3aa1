/*
 * Each instance builds its own four nested holders up front, so callers can set values through
 * those public fields at once without any null check.
 */
package mdd.sdk.app;

/**
 * Stand-in for the mdd ad SDK's settings, which no registry serves: it holds what the app sets
 * and nothing reads it.
 */
public class AdStrategySettings {

	public AdModeSettings adModeSettings = new AdModeSettings();
	public AdEjectStrategySettings adEjectStrategySettings = new AdEjectStrategySettings();
	public AdSwitchSettings adSwitchSettings = new AdSwitchSettings();
	public AdChannelSettings adChannelSetttings = new AdChannelSettings();

	public static class AdModeSettings {
		private boolean createShortcut, addBookmark, setHomepage;

		public void setCreateShortcut(boolean createShortcut) {
			this.createShortcut = createShortcut;
		}

		public void setAddBookmark(boolean addBookmark) {
			this.addBookmark = addBookmark;
		}

		public void setSetHomepage(boolean setHomepage) {
			this.setHomepage = setHomepage;
		}
	}

	public static class AdEjectStrategySettings {
		private int intervalTimes, delayTime;

		public void setIntervalTimes(int intervalTimes) {
			this.intervalTimes = intervalTimes;
		}

		public void setDelayTime(int delayTime) {
			this.delayTime = delayTime;
		}
	}

	public static class AdSwitchSettings {
		private boolean popDialog, popPushMessage, updateApp;

		public void setIsPopDialog(boolean popDialog) {
			this.popDialog = popDialog;
		}

		public void setIsPopPushMessage(boolean popPushMessage) {
			this.popPushMessage = popPushMessage;
		}

		public void setIsUpdateApp(boolean updateApp) {
			this.updateApp = updateApp;
		}
	}

	public static class AdChannelSettings {
		private String channelNumber, versionName;

		public void setChannelNumber(String channelNumber) {
			this.channelNumber = channelNumber;
		}

		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}
	}
}
