package com.torsara.player.service.download;

import com.torsara.sdk.model.resource.Resource;

/**
 * Remembers downloaded resources by id, across runs when the implementation persists them.
 */
public interface IResourceCache {

    void initialize(String rootPath);

    /**
     * The resource with this id, or null; it does not check that the file still exists.
     */
    Resource get(String id);

    /**
     * Stored under the resource's id, so a later get with that id returns it.
     */
    void put(Resource resource);

    void remove(String id);

    void clear();
}
