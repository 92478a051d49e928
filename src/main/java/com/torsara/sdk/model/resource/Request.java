package com.torsara.sdk.model.resource;

/**
 * A request to download a url. Its id is the url itself, which tells the download service to pick
 * a generated file name, and it names no file path, so the file goes under the download root.
 */
public class Request {
    private final String _url;

    public Request(String url) {
        _url = url;
    }

    /**
     * The url doubles as the id, so two requests for the same url share an id.
     */
    public String getId() {
        return _url;
    }

    public String getUrl() {
        return _url;
    }

    /**
     * Always null: a plain request leaves the location to the download service.
     */
    public String getFilePath() {
        return null;
    }
}
