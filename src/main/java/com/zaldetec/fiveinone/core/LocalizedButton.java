/*
 * A TextButton whose text is looked up as a key through the style's font, which must be a
 * TextProvider or the cast throws ClassCastException.
 */
package com.zaldetec.fiveinone.core;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.zaldetec.fiveinone.core.font.TextProvider;

public class LocalizedButton extends TextButton {
	public LocalizedButton(String text, TextButtonStyle style) {
		super(translate(text, style), style);
	}

	private static String translate(String text, TextButtonStyle style) {
		return ((TextProvider)style.font).localize(text);
	}
}
