/*
 * Supplies the current time through a static TimeProvider; reassigning Provider changes what every
 * now() call returns.
 */
package com.torsara.sdk.util;

import org.joda.time.DateTime;

public class Clock {

	public static TimeProvider Provider = new TimeProvider();
	
	public static DateTime now() {
		return Provider.getTime();
	}
}
