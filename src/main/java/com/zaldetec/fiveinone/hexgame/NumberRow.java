/*
 * Holds six random values from 1 to 6 and can cycle them one slot left or right. Each value is
 * drawn as the texture at that index in a row at y 895 (eleven cells above 180), so cellRegion
 * needs at least seven entries.
 */
package com.zaldetec.fiveinone.hexgame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class NumberRow extends Actor {
	/** 制作一个数组从1-6 */
	public int[] values = new int[6];
	/** 一个单元格宽高 */
	private int cellWidth = 65, cellHeight = 65;
	/** 开始点 */
	private int startX = 165, startY = 180;

	public NumberRow() {
		for (int i = 0; i < 6; i++)
			values[i] = MathUtils.random(1, 6);
	}

	/** 向左 移动一格 */
	public void rotateLeft() {
		// For example, {1,2,3,4,5,6} becomes {2,3,4,5,6,1}, and rotateRight undoes it.
		int temp = values[0];
		for (int i = 0; i < 5; i++)
			values[i] = values[i + 1];
		values[5] = temp;
	}

	/** 向右 移动一格 */
	public void rotateRight() {
		int temp = values[5];
		for (int i = 5; i > 0; i--)
			values[i] = values[i - 1];
		values[0] = temp;
	}

	/** 画出 放下 颜色 小图片 */
	public void draw(Batch batch, TextureRegion[] cellRegion) {
		for (int i = 0; i < 6; i++)
			batch.draw(cellRegion[values[i]], startX + cellWidth * i, startY
					+ cellHeight * 11, cellWidth, cellHeight);
	}

	/** 随便颜色 */
	public void randomize() {
		for (int i = 0; i < 6; i++)
			values[i] = MathUtils.random(1, 6);
	}
}
