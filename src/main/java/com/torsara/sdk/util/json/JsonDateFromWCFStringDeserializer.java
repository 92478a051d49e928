package com.torsara.sdk.util.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import org.joda.time.DateTime;

public class JsonDateFromWCFStringDeserializer extends JsonDeserializer<DateTime> {
	@Override
	public DateTime deserialize(JsonParser jp, DeserializationContext _dc) {
		try {
			String date = jp.getText();

			// Date is in 'epoch format': /Date(1298005791000)/

			int idx1 = date.indexOf('(');
			int idx2 = date.indexOf(')');
			
			// Takes the digits between the parentheses, e.g. "/Date(1298005791000)/" gives
			// "1298005791000".
			String s = date.substring(idx1 + 1, idx2);
			
			// WCF Date string can also be in from /Date(1298005791000+0100)/ or /Date(1298005791000-0500)/
			idx1 = Math.max(s.indexOf('+'), s.lastIndexOf('-'));
			// The offset after '+' or '-' is dropped, so the millis are used as is and no time zone
			// adjustment is applied. A '-' at the start is the sign of millis before 1970.
			if (idx1 > 0) {
				s = s.substring(0, idx1);
			}
			
			long l = Long.valueOf(s);
			
			return new DateTime(l);
		} catch (Exception e) {}
		
		// Any parse failure, such as missing parentheses or non-numeric text, yields the epoch
		// instead of throwing.
		return new DateTime(0);
	}
}
