/*
 * Model base that keeps a timestamp as text in the yyyyMMdd-HH:mm:ss:SSS pattern. Setters accept
 * either a Date or a raw string. Getters parse the text back to a Date or reformat it as a
 * date-only yyyyMMdd string.
 */
package sse.ngts.common.core.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

import sse.ngts.common.core.util.ValidityUtil;

public class Entity extends Model {
	private static final Logger log = Logger.getLogger(Entity.class);

	public static final String TIMESTAMP_DATETIME_PATTERN = "yyyyMMdd-HH:mm:ss:SSS";
	public static final String TIMESTAMP_DATE_PATTERN = "yyyyMMdd";

	private String timeStamp;

	/**
	 * Returns null unless a subclass overrides it.
	 */
	public String getFunctionString() {
		return null;
	}

	/**
	 * An invalid or unparsable string gives null. A new formatter is built on each call because
	 * SimpleDateFormat keeps mutable state.
	 */
	public Date getTimeStampDate() {
		if (!ValidityUtil.isValid(timeStamp)) {
			return null;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(
				TIMESTAMP_DATETIME_PATTERN);

		try {
			return formatter.parse(timeStamp);
		} catch (ParseException e) {
			log.error("Parese entity.timstamp has exception:", e);
			return null;
		}
	}

	public void setTimeStamp(Date timestamp) {
		if (timestamp == null) {
			timeStamp = null;
			return;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(
				TIMESTAMP_DATETIME_PATTERN);
		this.timeStamp = formatter.format(timestamp);
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	/**
	 * The string is stored unchecked, so a malformed value only shows later as null from
	 * getTimeStampDate.
	 */
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * The stamp is parsed twice, once to test it and once to format it. An invalid stamp yields an
	 * empty string, not null.
	 */
	public String getTimeStampDateFormat() {
		if (getTimeStampDate() == null) {
			return "";
		}
		SimpleDateFormat formatter = new SimpleDateFormat(TIMESTAMP_DATE_PATTERN);
		return formatter.format(getTimeStampDate());
	}

}
