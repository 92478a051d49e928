/*
 * Jackson serializer that writes a Joda DateTime as a WCF-style string wrapping its epoch
 * milliseconds, with no time zone offset. Generation and IO failures are caught and logged as
 * warnings through the injected log instead of being thrown to the caller.
 */
package com.torsara.sdk.util.json;

import com.torsara.common.logging.ILog;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class JsonDateToWCFStringSerializer extends JsonSerializer<DateTime>
{
    /**
     * Must be injected before any write fails, since both catch blocks call it.
     */
    @Inject
	public ILog _log;
    
	@Override
	public void serialize(DateTime dateTime, JsonGenerator jsonGenerator, SerializerProvider _serializerProvider)
	{
		try
		{
			// Write the date out in an epoch format: /Date(1298005791000)/
			String dateString = "/Date(" + dateTime.getMillis() + ")/";
			
			// For example, a DateTime at 1298005791000 ms since 1970 is written as
			// /Date(1298005791000)/.
			jsonGenerator.writeString(dateString);
		}
		catch (JsonGenerationException e)
		{
			_log.warn("There was a JsonGenerationException error while serializing the date: " + dateTime);
		}
		catch (IOException e)
		{
			_log.warn("There was an IOException error while serializing the date: " + dateTime);
		}
	}
}
