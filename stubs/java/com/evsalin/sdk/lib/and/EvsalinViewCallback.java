package com.evsalin.sdk.lib.and;

/**
 * Stand-in for the ad SDK's callback interface (the real SDK is not available here): the eight
 * callbacks that EvsalinAdStart implements and EvsalinView reports.
 */
public interface EvsalinViewCallback {
	void onAdmCompleted();

	void onAdmAdLoaded(boolean succeed, EvsalinView madView);

	void onAdmException(Exception exception);

	void onAdmIllegalHttpStatusCode(int statusCode, String data);

	void onAdmAdClicked();

	void onAdmApplicationPause();

	void onAdmApplicationResume();

	void onAdmErrorNoNetwork();
}
