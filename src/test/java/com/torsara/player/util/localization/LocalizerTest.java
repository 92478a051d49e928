/*
 * Builds Localizers over the shipped translation file and checks a translated key, a fallback, an
 * unknown key and an unknown language.
 */
package com.torsara.player.util.localization;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.torsara.common.logging.ConsoleLog;

import org.junit.Test;

/**
 * Translations from the shipped languages.txt.
 */
public class LocalizerTest {

    private static Localizer localizer(String language) {
        // Gdx.files is null without a running application, so a desktop file backend is set before
        // Localizer reads through it.
        Gdx.files = new LwjglFiles();
        return new Localizer(new InternalFileHandleResolver(), new ObjectMapper(), new ConsoleLog("Test"), language);
    }

    @Test
    public void translatesAndFallsBackToEnglish() {
        Localizer spanish = localizer("Spanish");
        assertEquals("Elementos", spanish.get("Items"));
        // The expected text differs from the key in case, so it comes from the file rather than
        // from the key being echoed.
        assertEquals("more", spanish.get("More"));
        // A key found in no language gives an empty string, not the key or null.
        assertEquals("", spanish.get("Unknown"));
        // An unknown language still yields a translation, here the same text as the key.
        assertEquals("Items", localizer("Klingon").get("Items"));
    }
}
