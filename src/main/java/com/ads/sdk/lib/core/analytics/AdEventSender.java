package com.ads.sdk.lib.core.analytics;

import com.ads.sdk.lib.LogUtil;

/**
 * Sends status events; with no event server, each is one log line.
 */
public class AdEventSender {
	/**
	 * A null field is printed as "null"; nothing is checked.
	 */
	public static void send(AdEvent event) {
		LogUtil.info("event status=" + event.status + " name=" + event.name + " type=" + event.type
				+ " adId=" + event.adId + " message=" + event.message);
	}
}
