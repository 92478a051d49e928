package com.torsara.player.service.download;

import com.torsara.sdk.model.resource.Resource;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * IResourceCache that keeps its entries in memory and in one JSON index file under its root, so a
 * later run finds what an earlier one downloaded. Clearing forgets the entries but leaves the
 * files on disk.
 */
public class FileResourceCache implements IResourceCache {
    private static final String INDEX_FILE_NAME = "ResourceCache.json";

    // Only Resource's public fields are mapped; its getters (getFilePath needs Gdx) are not.
    private final ObjectMapper _mapper = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, Visibility.PUBLIC_ONLY);
    /**
     * Every public method is synchronized on this instance, which guards _resources and the index
     * writes.
     */
    private final Map<String, Resource> _resources = new HashMap<String, Resource>();

    private File _indexFile;

    /**
     * Loads the index under rootPath; a missing or unreadable index starts the cache empty.
     */
    @Override
    public synchronized void initialize(String rootPath) {
        _indexFile = new File(rootPath, INDEX_FILE_NAME);
        _resources.clear();
        if (_indexFile.isFile()) {
            try {
                // A later entry with the same id replaces an earlier one.
                for (Resource resource : _mapper.readValue(_indexFile, Resource[].class)) {
                    _resources.put(resource.getId(), resource);
                }
            } catch (IOException e) {
                // The cache only saves downloads, so a damaged index is dropped and rewritten.
                _resources.clear();
            }
        }
    }

    @Override
    public synchronized Resource get(String id) {
        return _resources.get(id);
    }

    @Override
    public synchronized void put(Resource resource) {
        _resources.put(resource.getId(), resource);
        // Every change rewrites the whole index, so each put costs time in proportion to the
        // number of entries.
        save();
    }

    @Override
    public synchronized void remove(String id) {
        // An unknown id changes nothing and writes nothing.
        if (_resources.remove(id) != null) {
            save();
        }
    }

    @Override
    public synchronized void clear() {
        _resources.clear();
        save();
    }

    private void save() {
        // put and clear reach this before initialize and throw; get, and remove of an absent id,
        // do not.
        if (_indexFile == null) {
            throw new IllegalStateException("FileResourceCache used before initialize.");
        }
        try {
            // The mkdirs result is ignored; if the folder is missing, writeValue throws and the
            // catch below keeps the entries in memory.
            _indexFile.getParentFile().mkdirs();
            _mapper.writeValue(_indexFile, _resources.values());
        } catch (IOException e) {
            // The entries stay usable in memory; only the next run loses them and downloads again.
        }
    }
}
