/*
 * A placeable block shape for a 10 by 10 grid. It takes its cell pattern from GamePlayMe.box by
 * type and maps its position to grid cells using 63-pixel cells, with the grid origin at (44,
 * 360). snapTo records whether the shape fits and computes a snapped preview offset. drawBoard
 * shows that translucent preview, then the shape itself. settleOnGrid writes the type into the
 * grid and spawns pooled cell animations on the top stage. The actor position is treated as the
 * shape's centre: every conversion subtracts half the width and half the height.
 */
package com.zaldetec.fiveinone.hexgame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.zaldetec.fiveinone.core.VGame;
import com.zaldetec.fiveinone.core.CellAnima;
import com.zaldetec.fiveinone.stages.GamePlayMe;

public class Board extends Actor {
	/**
	 * Snapped pixel offset from the grid origin. snapTo sets it and drawBoard reads it for the
	 * preview. It is always a whole multiple of cellSize.
	 */
	private float offsetX;
	private float offsetY;
	/** 棋盘 单个大小 */
	private final int cellSize = 63;
	/** 放在 游戏舞台中左边 */
	private final int boardLeft = 44;
	/** 在舞台里的底部 */
	private final int boardBottom = 360;

	/**
	 * A value above zero marks a filled cell. This is the array held in GamePlayMe.box itself, so
	 * every Board of the same type shares it.
	 */
	public int[][] shape;
	private TextureRegion cellRegion;
	/** 行数 列数 */
	public int rows, cols;

	/** 状态设置颜色 */
	private Color tint;
	/** 当前位置是否可以放下 */
	public boolean valid = false;

	/** 依赖 游戏接口 舞台 */
	private VGame game;
	/** 本游戏 依赖的 需要的 回收对象 利于 反复使用 */
	private Pool<CellAnima> cellAnimaPool;
	/**
	 * The 1-based type. It picks box[type - 1] and is the value written into grid cells on settle.
	 */
	private int type;

	/** 构造函数 */
	public Board(VGame game, TextureRegion[] cellRegion, int type) {
		this.game = game;
		this.cellAnimaPool = (Pool<CellAnima>) game.getUserData("cellAnima");
		this.type = type;
		this.shape = GamePlayMe.box[type - 1];
		// Wraps the type into 1..6: types 6 and 12 use index 6, type 7 uses 1 and type 8 uses 2.
		// Index 0 is never picked, so cellRegion needs at least seven entries.
		this.cellRegion = cellRegion[type % 6 == 0 ? 6 : type % 6];
		this.rows = shape.length;// 行
		// cols is taken from the first row only, so every row of the shape is taken to have that
		// length.
		this.cols = shape[0].length;
		/* 设置宽 高 */
		setSize(cols * cellSize, rows * cellSize);
		this.tint = new Color(1, 1, 1, 0.5f);
	}

	/** 计算棋盘上单元的数量 */
	public int countCells() {
		int cellCount = 0;
		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < cols; x++) {
				cellCount += shape[y][x] > 0 ? 1 : 0;
			}
		}
		return cellCount;
	}

	/** 绘制板 */
	public void drawBoard(Batch batch) {
		// The translucent preview is drawn only at normal scale and only when the last snapTo
		// found a fit. It uses offsetX and offsetY, so snapTo must have run for the preview to be
		// current.
		if (getScaleX() == 1 && valid) {
			batch.setColor(tint);
			for (int y = 0; y < rows; y++) {
				for (int x = 0; x < cols; x++) {
					if (shape[y][x] == 1) {
						batch.draw(this.cellRegion, boardLeft + offsetX + x
								* cellSize, boardBottom + offsetY + y
								* cellSize, cellSize, cellSize);
					}
				}
			}
		}
		// The colour is reset to opaque white before the piece is drawn centred on the actor. For
		// example, at scale 0.5 a 3-wide shape (width 189) gets 31.5-pixel cells starting 47.25
		// pixels left of getX().
		batch.setColor(Color.WHITE);
		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < cols; x++) {
				if (shape[y][x] == 1) {
					float cs = cellSize * getScaleX();
					float sx = getWidth() * getScaleX() / 2;
					float sy = getHeight() * getScaleY() / 2;
					batch.draw(cellRegion, getX() - sx + x * cs, getY() - sy + y
							* cs, cs, cs);
				}
			}
		}
	}

	/** 将盒子 棋盘 捕捉到 靠近 格子边的过程 */
	public void snapTo(int[][] grid, float centerX, float centerY) {
		valid = fitsAt(grid, centerX, centerY);
		float halfSize = cellSize / 2f;
		// Finds the left edge relative to the grid and adds half a cell so it rounds to the
		// nearest column, then integer division snaps it to a cell multiple. For example, a width
		// of 189 centred at x 300 gives 300 - 94.5 - 44 + 31.5 = 193, and 193 / 63 = 3, so offsetX
		// is 189.
		offsetX = (int) (getX() - getWidth() / 2 - boardLeft + halfSize)
				/ cellSize * cellSize;
		offsetY = (int) (getY() - getHeight() / 2 - boardBottom + halfSize)
				/ cellSize * cellSize;
	}

	/** 尝试把方块放到网格上，成功时写入网格并播放格子动画 */
	public boolean settleOnGrid(final int[][] grid) {
		int halfSize = cellSize / 2;
		float gx = getX() - getWidth() / 2 + halfSize - boardLeft;
		// gx is rejected while negative, before the int cast. Truncation toward zero would
		// otherwise turn -20 into column 0.
		if (gx < 0) {// 合适左面吗？
			return false;
		}
		int gridX = (int) (gx / cellSize);
		if (gridX + cols > 10) {// 合适右面吗？
			return false;
		}
		float gy = getY() - getHeight() / 2 + halfSize - boardBottom;
		if (gy < 0) {
			return false;
		}
		int gridY = (int) (gy / cellSize);
		if (gridY + rows > 10) {
			return false;
		}
		// Every cell is checked before any is written, so an overlap leaves the grid untouched.
		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < cols; x++) {
				if (grid[gridY + y][gridX + x] > 0 && shape[y][x] > 0) {
					return false;
				}
			}
		}
		for (int y = 0; y < rows; y++) {
			int by = gridY + y;
			for (int x = 0; x < cols; x++) {
				final int bx = gridX + x;
				if (shape[y][x] > 0) {
					// For example, grid column 2, row 0 puts the animation centre at (2.5 * 63 +
					// 44, 0.5 * 63 + 360) = (201.5, 391.5).
					grid[by][bx] = type;
					final CellAnima anima = cellAnimaPool.obtain();
					// A pooled animation may come back with the alpha left by its earlier
					// fade-out, so it is reset to opaque white.
					anima.setColor(Color.WHITE); 
					// When it finishes, the animation fades out for 0.2 s, then leaves the stage
					// and only then returns to the pool, so it is off the stage before it can be
					// obtained again.
					anima.setOnFinish(1, Actions.run(new Runnable() {
						public void run() {
							anima.addAction(Actions.sequence(Actions.fadeOut(0.2f),
									Actions.run(new Runnable() {
										public void run() {
											anima.remove();
											cellAnimaPool.free(anima);
										}
									})));
						}
					}));
					anima.setPosition((bx + 0.5f) * cellSize + boardLeft,
							(by + 0.5f) * cellSize + boardBottom, Align.center);
					anima.play();
					//因为这些图标是绘制到 这个舞台里面的
					game.getTopStage().addActor(anima);
				}
			}
		}
		return true;
	}

	public int getType() {
		return type;
	}

	/** box是否适合格子？ */
	public boolean fitsAt(int[][] grid, float centerX, float centerY) {
		int halfSize = cellSize / 2;
		float gx = centerX - getWidth() / 2 + halfSize - boardLeft;
		if (gx < 0) {// 方块是否超过 左墙
			return false;
		}
		int gridX = (int) (gx / cellSize);
		if (gridX + cols > 10) { // 方块是否会超过右墙
			return false;
		}
		float gy = centerY - getHeight() / 2 + halfSize - boardBottom;
		if (gy < 0) {// 方块是否超过底墙？
			return false;
		}
		int gridY = (int) (gy / cellSize);
		if (gridY + rows > 10) {// 方块是否超过顶墙？
			return false;
		}

		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < cols; x++) {
				// 格子已被占用 并且 方块这里也有格子
				if (grid[gridY + y][gridX + x] > 0 && this.shape[y][x] > 0) {
					return false;
				}
			}
		}
		return true;
	}
	/** 重写 这个方法 Actor可以收到点击 事件 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// 点击范围是中心周围 6×6 个格子大小
		if ((touchable && this.getTouchable() != Touchable.enabled)
				|| x < -63 * 3 || x >= 63 * 3 || y < -63 * 3 || y >= 63 * 3)
			return null;
		// The touch area is fixed at three cells, or 189 pixels, each way from the local origin,
		// whatever the shape's size. Touchability is enforced only when the caller passes
		// touchable.
		return this;
	}
}
