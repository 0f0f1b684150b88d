/*
 * Holds the pixel size TextProvider passes to the FreeType generator.
 */
package com.zaldetec.fiveinone.core.font;

public class FontConfig {
	public int size;

	public FontConfig(int size) {
		this.size = size;
	}
}
