/*
 * Callback that hands a caller an open ID with its access token.
 */
package com.calberio.launcher.utils.zone;

public interface OpenIdCallback {
	public void afterGetOpenId(String openId, String accessToken);
}
