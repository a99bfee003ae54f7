package com.ads.sdk.lib.core.analytics;

/**
 * One status event of a network and kind, as BaseAd.trackStatus builds it.
 */
public class AdEvent {
	/**
	 * The fields are package-private so that AdEventSender reads them directly. An unset field
	 * prints as null or 0.
	 */
	int status;
	String name;
	String type;
	String adId;
	String message;

	public void setStatus(int status) {
		this.status = status;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
