/*
 * Holds app-wide string constants: identifiers for the ad app and for banner, dialog and
 * interstitial ad units, plus three strings named for a cross-promotion preference, an app package
 * name and a banner URL.
 */
package com.evnonex.creativecollage.util;

public class AdUtils
{
	public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
	public static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	public static final String ADMOB_AD_UNIT_ID_DIALOG = "ca-app-pub-0000000000000000/0000000001";

	public static final String INTERSTITIAL ="ca-app-pub-0000000000000000/0000000002";

	public static String FCM_CROSS_PROMO_PREF = "fcm_cross_promo_pref";
	public static String APP_PACKAGE_NAME = "app_package_name";
	public static String APP_BANNER_URL = "app_banner_url";


}
