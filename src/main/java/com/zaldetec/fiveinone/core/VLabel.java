package com.zaldetec.fiveinone.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A Label whose font colour can be set on its own, with an optional outline around the text.
 */
public class VLabel extends Label {
	private Color strokeColor;
	private final Color tmp = new Color();

	public VLabel(CharSequence text, LabelStyle style) {
		super(text, style);
	}

	public void setFontColor(Color color) {
		LabelStyle style = new LabelStyle(getStyle());
		style.fontColor = color;
		setStyle(style);
	}

	public void setStrokeColor(Color color) {
		strokeColor = color;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (strokeColor != null) {
			// The text is drawn in the outline colour two pixels off in eight directions first.
			validate();
			BitmapFontCache cache = getBitmapFontCache();
			cache.tint(tmp.set(strokeColor).mul(1, 1, 1, getColor().a * parentAlpha));
			for (int dx = -2; dx <= 2; dx += 2)
				for (int dy = -2; dy <= 2; dy += 2) {
					cache.setPosition(getX() + dx, getY() + dy);
					cache.draw(batch);
				}
		}
		super.draw(batch, parentAlpha);
	}
}
