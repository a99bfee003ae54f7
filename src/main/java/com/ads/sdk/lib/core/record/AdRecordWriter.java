/*
 * Writes each AdRecord as one line of space-separated key=value pairs, appended to ad_records.txt
 * in the context's files dir.
 */
package com.ads.sdk.lib.core.record;

import android.content.Context;

import com.ads.sdk.lib.LogUtil;

import java.io.File;
import java.io.FileWriter;

/**
 * Appends each record as one line to ad_records.txt in the app's files dir.
 */
public class AdRecordWriter {
	public static void write(Context context, AdRecord record) {
		String line = "event=" + record.event + " adType=" + record.adType + " platform=" + record.platform
				+ " time=" + record.time + " gameStartTime=" + record.gameStartTime + " adId=" + record.adId
				+ " startTime=" + record.startTime + " endTime=" + record.endTime;
		// The true flag appends instead of overwriting. Try-with-resources closes the writer, and
		// on any failure the exception is logged and the record is dropped.
		try (FileWriter out = new FileWriter(new File(context.getFilesDir(), "ad_records.txt"), true)) {
			out.write(line + "\n");
		} catch (Exception e) {
			LogUtil.logException(e);
		}
	}
}
