/*
 * Returns the current system time as a Joda DateTime in the default time zone.
 */
package com.torsara.sdk.util;

import org.joda.time.DateTime;

public class TimeProvider {

	public DateTime getTime() {
		return DateTime.now();
	}
}
