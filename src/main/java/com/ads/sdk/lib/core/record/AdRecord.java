package com.ads.sdk.lib.core.record;

import java.util.HashMap;

/**
 * One ad record: event 2 a load, 3 a click, 4 a show. startTimes holds each "type_network" load
 * start; reported holds the keys whose load was already recorded.
 */
public class AdRecord {
	/**
	 * These maps are static, so they are shared by all records for the life of the process. Keys
	 * look like "video_facebook".
	 */
	public static HashMap<String, Long> startTimes = new HashMap<String, Long>();
	public static HashMap<String, String> reported = new HashMap<String, String>();

	/**
	 * The fields are package-private for AdRecordWriter. An unset long is written as 0 and an
	 * unset String as null.
	 */
	int event;
	String adType;
	String platform;
	long time;
	long gameStartTime;
	String adId;
	long startTime;
	long endTime;

	public void setEvent(int event) {
		this.event = event;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setGameStartTime(long gameStartTime) {
		this.gameStartTime = gameStartTime;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
