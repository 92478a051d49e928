/*
 * Produces BitmapFonts from one of two bundled TrueType files through FreeType, taking the bold
 * file only for FontType.BOLD and the regular one otherwise. Each call opens a fresh generator on
 * the resolved file, rasterizes the requested glyphs at the requested size, and disposes the
 * generator before returning, so no FreeType state is kept between calls.
 */
package com.torsara.player.util.font;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.torsara.common.logging.ILog;
import com.torsara.sdk.interfaces.FontType;
import com.torsara.sdk.interfaces.IFontGenerator;

/**
 * Renders the default typeface (DejaVu Sans, shipped under fonts/) at a given size with FreeType;
 * fonts must be generated on the libGDX thread.
 */
public class FontGenerator implements IFontGenerator {
    private static final String NORMAL_FONT = "fonts/DejaVuSans.ttf";
    private static final String BOLD_FONT = "fonts/DejaVuSans-Bold.ttf";

    private final FileHandleResolver _resolver;
    private final ILog _log;

    public FontGenerator(FileHandleResolver resolver, ILog log) {
        _resolver = resolver;
        _log = log.getSubLog(this);
    }

    @Override
    public BitmapFont generateDefaultFont(int fontSize, FontType fontType) {
        // Falls back to FreeType's default character set when the caller names no glyphs.
        return generateDefaultFont(fontSize, fontType, FreeTypeFontGenerator.DEFAULT_CHARS);
    }

    @Override
    public BitmapFont generateDefaultFont(int fontSize, FontType fontType, String tokenSymbols) {
        _log.debug("Generating %s font of size %d.", fontType, fontSize);
        String fontFile = fontType == FontType.BOLD ? BOLD_FONT : NORMAL_FONT;
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(_resolver.resolve(fontFile));
        try {
            FreeTypeFontParameter parameter = new FreeTypeFontParameter();
            parameter.size = fontSize;
            // Only these characters are rasterized, so text using any other character has no glyph
            // for it.
            parameter.characters = tokenSymbols;
            return generator.generateFont(parameter);
        } finally {
            // Frees the FreeType face even when generation throws; the returned font is the
            // caller's to dispose.
            generator.dispose();
        }
    }
}
