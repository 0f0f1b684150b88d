/*
 * Actor that draws a non-negative integer using one image per digit, cut from a strip of ten equal
 * tiles, and sizes itself to the digit count.
 */
package com.zaldetec.fiveinone.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class DigitLabel extends Actor{
	private int value=1;
	private float digitWidth;
	private float digitHeight;
	private TextureRegion regions[];
	private String text=""+value;
	public DigitLabel(TextureRegion tr) {
		// the region holds the ten digits 0-9 side by side
		regions=tr.split((int)(tr.getRegionWidth()/10f),tr.getRegionHeight())[0];
		digitWidth=regions[0].getRegionWidth();
		digitHeight=regions[0].getRegionHeight();
		setSize(digitWidth, digitHeight);
	}
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value=value;
		text=""+value;
		// Width follows the digit count: value 125 gives text "125" and width 3*digitWidth.
		setSize(digitWidth*text.length(), digitHeight);
	}
	public void addValue(int value) {
		this.value+=value;
		setValue(this.value);
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		for(int i=0;i<text.length();i++){
			batch.setColor(getColor());
			// Each character indexes the tile array; a minus sign would make parseInt throw, so
			// draw needs value >= 0.
			TextureRegion tr=regions[Integer.parseInt(text.substring(i, i+1))];
			batch.draw(tr, getX()+i*digitWidth, getY(), digitWidth, digitHeight);
			batch.setColor(Color.WHITE);
		}
	}
}
