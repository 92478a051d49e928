package com.torsara.player.util.localization;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.torsara.common.logging.ILog;
import com.torsara.sdk.interfaces.ILocalizer;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of the localization api that fetches
 * the language strings from the languages.txt file.
 * If a new language is needed, the languages.txt file needs to be updated.
 */
@Singleton
public class Localizer implements ILocalizer {

    /**
     * Key of the fallback table; also the language for which _translations and
     * _defaultTranslations end up as the same map.
     */
    private static final String DEFAULT_LANGUAGE = "English";
    private static final String CHAR_SET = "UTF-8";
    private static final String LANGUAGE_FILE = "languages.txt";

    private final FileHandleResolver _resolver;
    private final ObjectMapper _mapper;
    private final ILog _log;

    private Map<String, String> _translations;
    private Map<String, String> _defaultTranslations;

    @Inject
    public Localizer(FileHandleResolver fileHandleResolver, ObjectMapper objectMapper, ILog log) {
        _resolver = fileHandleResolver;
        _mapper = objectMapper;
        _log = log.getSubLog(this);
    }

    /**
     * Convenience constructor that loads translations at once; the injected constructor leaves
     * both maps null until initialize is called.
     */
    public Localizer(FileHandleResolver fileHandleResolver, ObjectMapper objectMapper, ILog log, String language) {
    	this(fileHandleResolver, objectMapper, log);
        initialize(language);
    }
    
    public void initialize(String language) {
    	Map<String, Object> languages = readLanguageFile();

        // Null if the file failed to load or has no English entry; get then returns "" for every
        // key.
        _defaultTranslations = (Map<String, String>) languages.get(DEFAULT_LANGUAGE);
        // An unknown language falls back to the default table; language must be non-null or equals
        // throws.
        _translations = (language.equals(DEFAULT_LANGUAGE) || !languages.containsKey(language))
                ? _defaultTranslations
                : (Map<String, String>) languages.get(language);
    }

    /**
     * Attempts to read the language file using the form:
     * Language :
     * {
     *     Key : Translation,
     *     Key : Translation,
     *     ...
     * }
     *
     * @return Each Language as a Map key with its value being all the translations.
     */
    private Map<String, Object> readLanguageFile() {
        try {
            FileHandle languageFile = _resolver.resolve(LANGUAGE_FILE);

            String json = languageFile.readString(CHAR_SET);
            // Values are left as Object and cast per language in initialize; a language whose
            // value is not a JSON object would fail only at lookup.
            return _mapper.readValue(json, new TypeReference<HashMap<String, Object>>() {
            });
        } catch (Exception e) {
            _log.warn("Unable to read language file.");
            // Any read or parse failure yields an empty map, so every language resolves to null
            // translations.
            return Collections.emptyMap();
        }
    }
    
    /**
     * Returns the string for the given key. If there is no key in the current language
     * returns the default language string for the given key.
     * @param str - Key of the string to translate
     * @return Translated string
     */
    @Override
    public String get(String str) {
    	// Stays "" when initialize has not run or no table was found.
    	String results = "";
    	if(_translations != null) {
	    	results = _translations.get(str);
	    	if(results == null) {
	    		results = getDefaultTranslation(str);
	    	}
    	}
    	return results;
    }

    /**
     * Get the default (English) string for the given key.
     * @param str - Key of the string to translate
     * @return Default translation, or an empty string if there is none
     */
    private String getDefaultTranslation(String str) {
    	String translation = "";
    	if(_defaultTranslations != null) {
    		translation = _defaultTranslations.get(str);
    		if(translation == null) {
    			translation = "";
    		}
    	}
    	return translation;
    }
}
