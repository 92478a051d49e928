/*
 * Opens a 64x64 window and makes four fonts with FontGenerator inside its create callback, on the
 * GL thread, then passes them to the test thread through a CompletableFuture. The test thread
 * compares line heights across two sizes and widths across two weights, and checks which glyphs
 * exist when a character set is given.
 */
package com.torsara.player.util.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.torsara.common.logging.ConsoleLog;
import com.torsara.sdk.interfaces.FontType;
import com.torsara.test.Window;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Fonts from the shipped TTFs, generated on the libGDX thread of a real window.
 */
public class FontGeneratorTest {

    @Test(timeout = 60000)
    public void generatesTheSizeAndWeightAsked() throws Exception {
        // The future carries the fonts from the GL thread; get below waits at most 30 seconds for
        // them.
        CompletableFuture<BitmapFont[]> fonts = new CompletableFuture<BitmapFont[]>();
        LwjglApplication app = Window.open(new ApplicationAdapter() {
            @Override
            public void create() {
                FontGenerator generator = new FontGenerator(new InternalFileHandleResolver(), new ConsoleLog("Test"));
                fonts.complete(new BitmapFont[]{
                        generator.generateDefaultFont(20, FontType.NORMAL),
                        generator.generateDefaultFont(40, FontType.NORMAL),
                        generator.generateDefaultFont(40, FontType.BOLD),
                        generator.generateDefaultFont(40, FontType.NORMAL, "0123")});
            }
        }, 64, 64);
        try {
            BitmapFont[] font = fonts.get(30, TimeUnit.SECONDS);
            // Doubling the size from 20 to 40 should about double the line height, so a ratio
            // between 1.85 and 2.15 passes.
            assertEquals(2f, font[1].getLineHeight() / font[0].getLineHeight(), 0.15f);
            // At the same size, the bold font must lay out the same word wider than the normal
            // one.
            assertTrue(font[2].getBounds("Weight").width > font[1].getBounds("Weight").width);
            assertNotNull(font[3].getData().getGlyph('1'));
            // Given "0123" as its characters, the font holds '1' but has no glyph for 'A'.
            assertNull(font[3].getData().getGlyph('A'));
        } finally {
            // Runs in finally so the window closes even when an assertion fails or get times out.
            app.exit();
        }
    }
}
