package mdd.sdk.handler.data;

/**
 * Stand-in for the mdd ad SDK's shared data, which no registry serves: InitClass.init sets both.
 */
public class InitData {

	public static String uniqueId;

	public static boolean isFirstCreate;
}
