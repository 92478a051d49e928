/*
 * Holds a local path, a correlation id and an untyped object, each set once by the constructor and
 * only read back through getters.
 */
package com.torsara.sdk.model.video;

public class VideoPlayback
{
	private String _localPath;
    private String _correlationId;
    /**
     * Untyped payload; callers must cast it to the type they stored.
     */
    private Object _object;
    
    public VideoPlayback(String localPath, String correlationId, Object object)
    {
    	_localPath = localPath;
        _correlationId = correlationId;
        _object = object;
    }
    
    public String getLocalPath()
    {
    	return _localPath;
    }
    
    public String getCorrelationId()
    {
    	return _correlationId;
    }
    
    public Object getObject() {
    	return _object;
    }
}
