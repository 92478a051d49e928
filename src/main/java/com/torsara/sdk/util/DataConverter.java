/*
 * Builds string ids from random UUIDs in their 36-character hyphenated form.
 */
package com.torsara.sdk.util;

import java.util.UUID;

public class DataConverter
{
	public static String generateId() {
		return UUID.randomUUID().toString();
	}
}
