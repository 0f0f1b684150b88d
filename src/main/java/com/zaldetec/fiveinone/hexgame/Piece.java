/*
 * A falling block whose square pattern and rotation kind come from GamePlayTs by 1-based type.
 * Column and row map to pixels with 40-pixel cells, x from 120 and y down from 1036, so a higher
 * row sits lower on screen. drawVisibleCells skips rows above grid row 2 and sets visible, which
 * drawGhost reads, so drawVisibleCells must run first in a frame. rotate tries the turned shape in
 * place and then shifted sideways. lockToGrid writes the final cells as the type.
 */
package com.zaldetec.fiveinone.hexgame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zaldetec.fiveinone.stages.GamePlayTs;

/** 会下落和旋转的方块 */
public class Piece extends Actor {
	/** 所处列 */
	public int col;
	private TextureRegion cellRegion;
	public int[][] shape;
	/** 所处行 */
	public int row;
	/** 旋转种类 */
	public int rotateType;
	public int size;
	private int type;
	/** 是否可见 */
	public boolean visible = false;
	/** 上一次形状 */
	private int[][] prevShape = null;
	/** 一个单元格宽高 */
	private final int cellWidth = 40, cellHeight = 40;
	/** 下落的行 */
	private int dropRow;

	public Piece(TextureRegion[] textures, int type) {
		this.type = type;
		this.shape = GamePlayTs.box[type - 1];
		this.rotateType = GamePlayTs.roteType[type - 1];
		this.size = shape.length;
		// Type 7 reuses texture 1, and other types use their own index. For types up to 7 this
		// needs textures at indices 1 to 6.
		if (type == 7) {
			this.cellRegion = textures[1];
		} else {
			this.cellRegion = textures[type];
		}
	}

	public int getType() {
		return type;
	}

	public void setCol(int col) {
		this.col = col;
		this.setX(col * cellWidth + 120);
	}

	public void setCellPosition(int col, int row) {
		this.col = col;
		this.row = row;
		this.setPosition(col * cellWidth + 120, 1036 - row * cellHeight);
	}

	public void drawVisibleCells(Batch batch) {
		for (int y = 0; y < size; y++) {
			// visible ends up reflecting only the last row checked. It is true when row + size - 1
			// is 2 or more.
			if (row + y < 2) {
				visible = false;
				continue;
			} else {
				visible = true;
			}
			for (int x = 0; x < size; x++) {
				if (shape[y][x] == 1) {
					batch.draw(cellRegion, getX() + x * cellWidth, getY() - y
							* cellHeight, cellWidth, cellHeight);
				}
			}
		}
	}

	public void drawGhost(Batch batch, int[][] grid) {
		if (!visible) {
			// 不可见不用画 影子 方块
			return;
		}
		// 看它降落到哪个位置
		dropRow = 0;
		// The loop always advances at least once and stops at the first drop that does not fit, so
		// dropRow is one past the deepest fit, and the draw subtracts 1. For example, if the piece
		// fits 3 rows lower but not 4, dropRow is 4 and the shadow is drawn 3 rows down.
		do {
			dropRow++;
		} while (fits(grid, shape, col, row + dropRow));
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				if (shape[y][x] == 1) {
					batch.setColor(1, 1, 1, 0.4f);
					batch.draw(cellRegion, getX() + x * cellWidth, getY()
							- (y - 1 + dropRow) * cellHeight, cellWidth,
							cellHeight);
					batch.setColor(Color.WHITE);
				}
			}
		}
	}

	/** 把方块写入网格；有一行在网格上方时停止并返回 true。 */
	public boolean lockToGrid(int[][] grid) {
		boolean gridOverFlow = false;
		for (int y = 0; y < size; y++) {
			int newRow = row + y;
			// newRow grows with y, so a negative value can only occur at y 0. An overflow
			// therefore returns true with nothing written. Column bounds are not checked.
			if (newRow < 0) {
				gridOverFlow = true;
				break;
			}
			for (int x = 0; x < size; x++) {
				if (shape[y][x] == 1) {
					grid[newRow][col + x] = type;
				}
			}
		}
		return gridOverFlow;
	}

	/** 判断 这个 形状可以放置到 行和列上 */
	public boolean fits(int[][] grid, int[][] shape, int col, int row) {
		boolean fits = true;
		for (int y = 0; y < size; y++) {
			int by = y + row;
			// Cells outside rows 0..22 or columns 0..11 are skipped rather than rejected, so only
			// non-zero grid cells block a move.
			if (by < 0 || by > 22) {
				continue;
			}
			for (int x = 0; x < size; x++) {
				int bx = x + col;
				if( bx < 0 || bx > 11){
					continue;
				}
				// 格子不是空的 并且 当前形状这里也有格子 则不合适放下
				if (grid[by][bx] != 0 && shape[y][x] != 0) {
					return false;
				}
			}
		}
		return fits;
	}

	public void drawAll(Batch batch) {
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				if (shape[y][x] == 1) {
					batch.draw(cellRegion, getX() + x * cellWidth, getY() - y
							* cellHeight, cellWidth, cellHeight);
				}
			}
		}
	}

	/** 根据行顺序设置位置 */
	public void setRow(int row) {
		this.row = row;
		this.setY(1036 - row * cellHeight);
	}

	/** 旋转 */
	public void rotate(int[][] grid) {
		// Rotation is ignored while the top row is above the grid.
		if (this.row < 0) {
			return;
		}
		int[][] rotated = new int[size][size];
		// 决定类型
		switch (rotateType) {
		case 0:
			return;
		case 2:// 只有两种状态：旋转过一次后 直接换回上一次的形状
			if (prevShape != null) {
				rotated = prevShape;
				break;
			}
			// fall through
		default:// 顺时针旋转
			// 翻转行 列
			for (int y = size - 1; y >= 0; y--) {
				for (int x = 0; x < size; x++) {
					rotated[x][y] = shape[size - 1 - y][x];
				}
			}
		}
		// The turned shape is tried in place first. Columns below 5 then try one and two steps
		// right, and other columns try one step left. If none fits, nothing changes. prevShape is
		// saved only on success, which is what lets rotateType 2 toggle back.
		if (fits(grid, rotated, col, row)) {
			prevShape = shape;
			shape = rotated;
		} else if (col < 5) {
			// wallkick 将作品向右移动 - 用于当前置作品坐在板的左侧时
			if (fits(grid, rotated, col + 1, row)) {
				setCol(col + 1);
				prevShape = shape;
				shape = rotated;
			} else if (fits(grid, rotated, col + 2, row)) {
				setCol(col + 2);
				prevShape = shape;
				shape = rotated;
			}
		} else {// 将工作区移向左边 - 用于当前位置时坐在板的右侧
			if (fits(grid, rotated, col - 1, row)) {
				setCol(col - 1);
				prevShape = shape;
				shape = rotated;
			}
		}
	}

}
