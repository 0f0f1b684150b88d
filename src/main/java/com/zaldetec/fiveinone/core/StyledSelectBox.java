/*
 * SelectBox that, inside its super call, stores the style's font as a TextProvider in one static
 * field shared by every instance.
 */
package com.zaldetec.fiveinone.core;

import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.zaldetec.fiveinone.core.font.TextProvider;

public class StyledSelectBox<T> extends SelectBox<T>{

	private static TextProvider bundle;

	public StyledSelectBox(SelectBoxStyle style) {
		super(captureBundle(style));
	}

	private static SelectBoxStyle captureBundle(SelectBoxStyle style) {
		bundle=(TextProvider) style.font;
		return style;
	}
}
