package com.zaldetec.fiveinone.core.font;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.utils.Array;
import com.zaldetec.fiveinone.core.VGame;

/**
 * A FreeType font from assets/font/font.ttf whose glyphs are made as the text needs them, so any
 * Chinese text can be shown. Texts are localized through the game's bundle.
 */
public class TextProvider extends BitmapFont {
	private VGame game;

	public TextProvider(VGame game, FontConfig config) {
		this(game, generate(config));
	}

	private TextProvider(VGame game, FreeTypeBitmapFontData data) {
		super(data, data.regions, true);
		this.game = game;
	}

	private static FreeTypeBitmapFontData generate(FontConfig config) {
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = config.size;
		// The generator stays open: incremental glyphs are made from it later.
		parameter.incremental = true;
		parameter.packer = new PixmapPacker(1024, 1024, Pixmap.Format.RGBA8888, 1, false);
		FreeTypeBitmapFontData data = new FreeTypeBitmapFontData();
		data.regions = new Array<TextureRegion>();
		new FreeTypeFontGenerator(Gdx.files.internal("font/font.ttf")).generateData(parameter, data);
		parameter.packer.updateTextureRegions(data.regions, parameter.minFilter, parameter.magFilter, false);
		return data;
	}

	public String localize(String text) {
		return game.bundle.localize(text);
	}
}
