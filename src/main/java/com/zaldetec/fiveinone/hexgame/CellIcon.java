/*
 * A non-touchable actor that draws one of a set of 65-pixel textures, chosen by index, at a grid
 * slot counted from (165, 180). For example, row 2, column 3 maps to (360, 310).
 */
package com.zaldetec.fiveinone.hexgame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

public class CellIcon extends Actor {
	/** 可用的纹理区域 */
	private TextureRegion[] regions = new TextureRegion[6];
	/**
	 * 当前使用的纹理区域下标
	 */
	private int index;
	/** 一个单元格宽高 */
	private int size = 65;
	/** 开始点 */
	private int startX = 165, startY = 180;

	/** 构造函数 */
	public CellIcon(TextureRegion[] regions) {
		this.regions = regions;
		// 设置点击无效
		setTouchable(Touchable.disabled);
		setSize(size, size);
		setOrigin(Align.center);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int col) {
		this.index = col;
	}

	/** 按行列设置位置 */
	public void setGridPosition(int row, int col) {
		setPosition(startX + size * col, startY + size * row);
	}
	/** 画出当前纹理区域 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Drawn at a fixed size of 65 and scaled about the centre origin set in the constructor.
		// setIndex does not check the index, so it must lie within regions.
		batch.draw(regions[index], getX(), getY(), getOriginX(), getOriginY(),
				size, size, getScaleX(), getScaleY(), 0);
	}
}
