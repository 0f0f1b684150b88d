/*
 * Runs a 10×10 block-placement puzzle in which the player drags shapes from a tray of three onto
 * the grid and full rows and columns are cleared for points. unitState holds the grid (0 is empty,
 * anything else is a filled colour code) and is read by drawing, saving, the end test and the tool
 * dialogs. A successful drop in a block's touchUp listener scores its cells and removes it,
 * refills the tray when empty, and then calls cpu(), which clears lines and schedules endJudgment.
 * Game state is written to the save store by saveGame and restored by readGame when init or resume
 * runs.
 */
package com.zaldetec.fiveinone.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.zaldetec.fiveinone.Assets.BlockFiles;
import com.zaldetec.fiveinone.Assets.CommonImages;
import com.zaldetec.fiveinone.Assets.MoveImages;
import com.zaldetec.fiveinone.Assets.SoundFiles;
import com.zaldetec.fiveinone.Assets.TetrisImages;
import com.zaldetec.fiveinone.Assets.TextStrings;
import com.zaldetec.fiveinone.core.CellAnima;
import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.core.GameStage;
import com.zaldetec.fiveinone.core.VGame;
import com.zaldetec.fiveinone.core.VLabel;
import com.zaldetec.fiveinone.dialogs.Dlg_DelAdd;
import com.zaldetec.fiveinone.dialogs.Dlg_Pause;
import com.zaldetec.fiveinone.dialogs.Dlg_Result;
import com.zaldetec.fiveinone.dialogs.Dlg_Use;
import com.zaldetec.fiveinone.hexgame.Board;

public class GamePlayMe extends GameStage {
	/**
	 * Shape table parsed by loadBox, indexed by shape number minus one in practice, since block
	 * types are drawn from 1 to box.length.
	 */
	public static int[][][] box;
	/**
	 * size is the pixel width of one grid cell, and x and y are the screen origin of the grid's
	 * bottom-left cell; init places the background cells at the same literal coordinates.
	 */
	private final int size = 63, x = 44, y = 360;
	/**
	 * Grid contents indexed [row][column]; row 0 is drawn at the bottom, at y.
	 */
	private int[][] unitState = new int[10][10];
	private TextureRegion[] cells = new TextureRegion[6];
	private Image bg, img_refush, img_remove, img_add, img_stop, img_coinbg;
	private VLabel lab_coin, txt_end, lab_score, lab_best;
	private DigitLabel num_score, num_best;
	/**
	 * Blocks currently in the tray; the block being dragged is kept last so touchUp can pop it.
	 */
	private Array<Board> blocks = new Array<Board>();
	/**
	 * Indices of full rows (ylist) and full columns (xlist) found by the latest cpu() call; reused
	 * between calls.
	 */
	private Array<Integer> ylist = new Array<Integer>(), xlist = new Array<Integer>();
	private Pool<CellAnima> pool_cellAnimas;
	private Pool<DigitLabel> pool_number;
	private CheckBox che_sound;

	public GamePlayMe(VGame game) {
		super(game);
	}

	/**
	 * Fills the tray with three random shapes at the centre, quarter and three-quarter screen
	 * widths, all at y 200.
	 */
	private void create3Blocks() {
		getBlock(game.getCenterX(), 200, MathUtils.random(1, box.length));
		getBlock(game.getCenterX() / 2, 200, MathUtils.random(1, box.length));
		getBlock(game.WIDTH * .75f, 200, MathUtils.random(1, box.length));
	}

	/**
	 * 结束判定
	 */
	private void endJudgment() {
		// With an empty tray nothing is judged, because create3Blocks is called before cpu()
		// schedules this check.
		if (blocks.size > 0) {
			boolean isEnd = true;
			// Tries the centre of every empty cell against every tray block and stops at the first
			// fit; if the grid has no empty cell, isEnd stays true and the game ends.
			judgment: for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					if (unitState[i][j] == 0) {
						for (Board block : blocks) {
							isEnd = !block.fitsAt(unitState, x + (j + 0.5f) * size, y + (i + 0.5f) * size);
							if (!isEnd) {
								break judgment;
							}
						}
					}
				}
			}
			if (isEnd) {
				// The end label is created once and re-added to the top stage on later games,
				// since run() below removes it.
				if (txt_end == null) {
					txt_end = game.getLabel(game.bundle.localize(TextStrings.nowhere))
							.setPositionWithAlign(game.getCenterX(), game.getCenterY(), Align.center).addTo(game.getTopStage());
					txt_end.setFontColor(Color.WHITE);
				} else {
					game.getTopStage().addActor(txt_end);
				}
				// After one second the final score is handed to the result dialog through user
				// data.
				txt_end.addAction(Actions.delay(1, Actions.run(new Runnable() {
					public void run() {
						game.playSound(SoundFiles.over);
						txt_end.remove();
						game.setUserData("score", num_score.getValue());
						game.showDialog(Dlg_Result.class);
					}
				})));
			}
		}
	}

	/**
	 * 获得块
	 */
	private Board getBlock(final float homeX, final float homeY, int type) {
		// New blocks start past the right screen edge at half scale and slide to their home slot
		// in 0.3 seconds.
		final Board block = new Board(game, cells, type);
		block.setPosition(game.WIDTH + 2 * getCutWidth(), homeY);
		block.setScale(0.5f);
		blocks.add(block);
		addActor(block);
		block.addAction(Actions.moveTo(homeX, homeY, 0.3f));
		block.addListener(new InputListener() {
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// The block is drawn 160 pixels above the finger so it stays visible while
				// dragging; snapTo is given the grid on every move.
				block.setPosition(event.getStageX(), 160 + event.getStageY());
				block.snapTo(unitState, block.getX(), block.getY());
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				game.playSound(SoundFiles.move);
				block.addAction(Actions.scaleTo(1, 1, .1f));
				// 把拖动中的块移到列表末尾
				blocks.swap(blocks.indexOf(block, true), blocks.size - 1);
				block.setPosition(event.getStageX(), 160 + event.getStageY());
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				game.playSound(SoundFiles.change);
				// A failed placement returns the block to its home slot at half scale; it stays in
				// the tray.
				if (!block.settleOnGrid(unitState)) {
					block.addAction(Actions.scaleTo(0.5f, 0.5f, .1f));
					block.setPosition(homeX, homeY);
				} else {
					// The score for a drop equals the number of cells in the shape, as counted by
					// countCells.
					int sc = block.countCells();
					playNumberAnima(sc, block.getX(), block.getY());
					block.remove();
					blocks.pop();
					// The tray is refilled only once all three blocks are placed.
					if (blocks.size == 0) {
						create3Blocks();
					}
					cpu();
				}
			}
		});
		return block;
	}

	/**
	 * 是否可以用锤子移除块
	 */
	private boolean isCanReMoveBlock() {
		// True as soon as any cell is filled, so the hammer is offered only on a non-empty grid.
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				if (unitState[i][j] > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 载入格式文件
	 */
	private void loadBox() {
		// The file lists shapes separated by blank lines, one row per line, with comma-separated
		// integers; for example "1,1\n1,0" gives a two-row shape {{1,1},{1,0}}.
		String[] shapes = Gdx.files.internal(BlockFiles.boxFile).readString().split("\n\n");
		box = new int[shapes.length][][];
		for (int i = 0; i < box.length; i++) {
			String[] rows = shapes[i].split("\n");
			int[][] shape = new int[rows.length][];
			for (int j = 0; j < rows.length; j++) {
				String[] values = rows[j].split(",");
				int[] row = new int[values.length];
				for (int k = 0; k < values.length; k++) {
					row[k] = Integer.parseInt(values[k]);
				}
				shape[j] = row;
			}
			box[i] = shape;
		}
	}

	/**
	 * 新游戏
	 */
	private void newGame() {
		// Resets the score, grid and tray, then sets both use-count save keys back to 3 and
		// flushes.
		num_score.setValue(0);
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				unitState[i][j] = 0;
			}
		}
		for (Board block : blocks) {
			block.remove();
		}
		blocks.clear();
		create3Blocks();
		game.save.putInteger("usetimesfalsetrue", 3);
		game.save.putInteger("usetimesfalsefalse", 3);
		game.save.flush();
	}

	/**
	 * 播出计数动画
	 */
	private void playNumberAnima(int number, float x, float y) {
		// Label objects come from pool_number and are freed back to it when their animation
		// finishes; they are placed on the top stage, above the board.
		final DigitLabel number2 = pool_number.obtain();
		number2.setColor(Color.WHITE);
		number2.setValue(number);
		// The shown number is also added to the running score here, so every scoring path goes
		// through this method.
		num_score.addValue(number);
		number2.setPosition(x, y, Align.center);
		// The label rises 100 pixels over 0.5 s, fades in 0.1 s, then is removed and released.
		number2.addAction(Actions.sequence(Actions.moveBy(0, 100, 0.5f), Actions.alpha(0, 0.1f), Actions.run(new Runnable() {
			public void run() {
				number2.remove();
				pool_number.free(number2);
			}
		})));
		game.getTopStage().addActor(number2);
	}

	/**
	 * 读游戏
	 */
	private void readGame() {
		// Reads the 10-line, comma-separated grid written by saveGame; line i fills row i.
		String[] st = game.save.getString("movestyle_map").split("\n");
		for (int i = 0; i < st.length; i++) {
			String maps = st[i];
			String[] map = maps.split(",");
			for (int j = 0; j < map.length; j++) {
				unitState[i][j] = Integer.parseInt(map[j]);
			}
		}
		num_score.setValue(game.save.getInteger("movestyle_score"));
		// Blocks are stored as type,x pairs; each is rebuilt with that x as its home and y 200. An
		// empty string splits into one element, so the loop does not run and the tray starts
		// empty.
		String[] bs = game.save.getString("movestyle_blocks").split(",");
		for (int i = 0; i < bs.length - 1; i += 2) {
			getBlock(Integer.parseInt(bs[i + 1]), 200, Integer.parseInt(bs[i]));
		}
	}

	/**
	 * 存游戏
	 */
	private void saveGame() {
		// Writes the grid as 10 lines of 10 comma-separated values, for example a first row of
		// "0,3,0,0,0,0,0,0,0,0".
		StringBuffer sbf = new StringBuffer();
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				sbf.append(unitState[i][j]);
				if (j < 9) {
					sbf.append(",");
				}
			}
			if (i < 9) {
				sbf.append("\n");
			}
		}
		game.save.putString("movestyle_map", sbf.toString());
		game.save.putInteger("movestyle_score", num_score.getValue());
		StringBuffer sbf2 = new StringBuffer();
		// Each tray block is written as its type followed by its current x cut to an int, with
		// pairs joined by commas, for example "2,360,5,180".
		for (int i = 0; i < blocks.size; i++) {
			Board b = blocks.get(i);
			sbf2.append(b.getType());
			sbf2.append(",");
			sbf2.append((int) b.getX());
			if (i < blocks.size - 1) {
				sbf2.append(",");
			}
		}
		game.save.putString("movestyle_blocks", sbf2.toString());
		// This flag makes init and resume restore the saved game instead of starting a new one.
		game.save.putBoolean("movestyle_ishavedata", true);
		game.save.flush();
	}

	/**
	 * Saves before the pause dialog opens and does nothing while another dialog is already
	 * showing.
	 */
	public void back() {
		if (!game.isHaveDialog()) {
			saveGame();
			game.playSound(SoundFiles.select);
			game.showDialog(Dlg_Pause.class);
		}
	}

	public void changing(float delayTime, float duration) {
	}

	/**
	 * CPU动作
	 */
	public void cpu() {
		// All full rows and columns are found before anything is cleared, so a cell where a full
		// row meets a full column counts toward both lines.
		ylist.clear();
		for (int i = 0; i < 10; i++) {
			boolean isOneRow = true;
			for (int j = 0; j < 10; j++) {
				if (unitState[i][j] == 0) {
					isOneRow = false;
				}
			}
			if (isOneRow) {
				ylist.add(i);
			}
		}
		xlist.clear();
		for (int j = 0; j < 10; j++) {
			boolean isOneRow = true;
			for (int i = 0; i < 10; i++) {
				if (unitState[i][j] == 0) {
					isOneRow = false;
				}
			}
			if (isOneRow) {
				xlist.add(j);
			}
		}
		for (int i = 0; i < ylist.size; i++) {
			final int row = ylist.get(i);
			// A sweep image starts at the row's left edge and crosses the board width in 0.2 s,
			// then removes itself.
			Image cell = game.getImage(CommonImages.cleanRow).disableTouch()
					.setPositionWithAlign(x, y + size * (0.5f + row), Align.right).addTo(game.getTopStage());
			SequenceAction sequenceAction = Actions.sequence();
			// Ten cells are emptied one after another at 0.01 s steps, so the row clears left to
			// right over about 0.1 s while the sweep moves; the grid is not yet empty when this
			// method returns.
			for (int k = 0; k < 10; k++) {
				final int col = k;
				sequenceAction.addAction(Actions.delay(0.01f, Actions.run(new Runnable() {
					public void run() {
						unitState[row][col] = 0;
					}
				})));
			}
			cell.addAction(sequenceAction);
			cell.addAction(Actions.sequence(Actions.moveBy(bg.getWidth(), 0, 0.2f), Actions.removeActor()));
		}
		if (ylist.size > 0) {
			game.playSound(SoundFiles.clean);
		}
		for (int i = 0; i < xlist.size; i++) {
			final int col = xlist.get(i);
			// Columns use the same staggered clearing, with a sweep image moving up from the
			// grid's bottom edge by the board height.
			Image cell = game.getImage(CommonImages.cleanCol).disableTouch()
					.setPositionWithAlign(x + size * (0.5f + col), y, Align.top).addTo(game.getTopStage());
			final SequenceAction sequenceAction = Actions.sequence();
			for (int k = 0; k < 10; k++) {
				final int row = k;
				sequenceAction.addAction(Actions.delay(0.01f, Actions.run(new Runnable() {
					public void run() {
						unitState[row][col] = 0;
					}
				})));
			}
			cell.addAction(sequenceAction);
			cell.addAction(Actions.sequence(Actions.moveBy(0, bg.getHeight(), 0.2f), Actions.removeActor()));
		}
		if (xlist.size > 0) {
			game.playSound(SoundFiles.clean);
		}
		int lines = ylist.size + xlist.size;
		if (lines > 0) {
			// Clearing n lines scores (2n−1)×10: one line scores 10, two score 30, three score 50.
			int score = (lines * 2 - 1) * 10;
			playNumberAnima(score, game.getCenterX(), game.getCenterY());
		}
		// The end check waits 1.5 s so that the staggered clears have already emptied their cells
		// when fits are tested.
		addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
			public void run() {
				endJudgment();
			}
		})));
	}

	/**
	 * Grid cells and tray blocks are drawn after super.draw, so they appear above the stage's own
	 * actors.
	 */
	public void draw() {
		super.draw();
		batchBegin();
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				drawUnit(i, j, unitState[i][j]);
			}
		}
		for (Board block : blocks) {
			block.drawBoard(getBatch());
		}
		batchEnd();
	}

	/**
	 * j is the row and c the column. Codes wrap modulo 6, with multiples of 6 mapped to region 6;
	 * for example, 8 draws cells[2] and 12 draws cells[6].
	 */
	public void drawUnit(int j, int c, int n) {
		if (n > 0) {
			int n2 = n % 6;
			getBatch().draw(cells[n2 != 0 ? n2 : 6], c * size + x, j * size + y);
		}
	}

	public void init() {
		setBackground(CommonImages.sceneBg);
		bg = game.getImage(MoveImages.gameBg).disableTouch().setPositionWithAlign(getWidth() / 2, 300, Align.bottom).addToCaller();
		// ///////////////////////////////////////////////////////////////////重制
		img_refush = game.getImage(MoveImages.resetController).setDimmed().setPosition(30, 1025).addToCaller();
		// The refresh tool shows a confirmation dialog and passes the replacement of all tray
		// blocks as the "okrun" action.
		img_refush.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(SoundFiles.select);
				game.setUserData("okrun", new Runnable() {
					public void run() {
						for (Board block : blocks) {
							block.remove();
						}
						blocks.clear();
						create3Blocks();
					}
				});
				game.setUserData("usename", TextStrings.refreshBox);
				game.setUserData("usetext", TextStrings.refreshBoxText);
				game.showDialog(Dlg_Use.class);
			}

		});
		// ///////////////////////////////////////////////////////////////////锤子
		img_remove = game.getImage(MoveImages.delCell).setDimmed()
				.setPositionWithAlign(img_refush.getRight() + 30, img_refush.getY(Align.center), Align.left).addToCaller();
		// The hammer opens the delete dialog with the grid array passed in user data, and only
		// when at least one cell is filled.
		img_remove.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (isCanReMoveBlock()) {
					game.playSound(SoundFiles.select);
					game.setUserData("okrun", new Runnable() {
						public void run() {
							game.removeAllDialog();
							game.setUserData("useUnitState", unitState);
							game.showDialog(Dlg_DelAdd.class);
						}
					});
					game.setUserData("useIsSixStyle", false);
					game.setUserData("useIsDelStyle", true);
					game.setUserData("usename", TextStrings.hammer);
					game.setUserData("usetext", TextStrings.hammerText);
					game.showDialog(Dlg_Use.class);
				}
			}
		});
		// ///////////////////////////////////////////////////////////////////++
		img_add = game.getImage(MoveImages.addCell).setDimmed()
				.setPositionWithAlign(img_remove.getRight() + 30, img_remove.getY(Align.center), Align.left).addToCaller();
		// The add tool uses the same dialog in add mode and also passes this stage under
		// "stageGameMove".
		img_add.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(SoundFiles.select);
				game.setUserData("okrun", new Runnable() {
					public void run() {
						game.removeAllDialog();
						game.setUserData("useUnitState", unitState);
						game.showDialog(Dlg_DelAdd.class);
					}
				});
				game.setUserData("stageGameMove", GamePlayMe.this);
				game.setUserData("useIsSixStyle", false);
				game.setUserData("useIsDelStyle", false);
				game.setUserData("usename", TextStrings.addBox);
				game.setUserData("usetext", TextStrings.addBoxText);
				game.showDialog(Dlg_Use.class);
			}
		});
		// //////////////////////////////////////////////////////////////////暂停
		img_stop = game.getImage(TetrisImages.pause).setDimmed()
				.setPositionWithAlign(210 + img_add.getRight(), img_add.getY(Align.center), Align.left).addToCaller();
		// Pause saves the game before opening its dialog, in the same way as back().
		img_stop.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				saveGame();
				game.playSound(SoundFiles.select);
				game.showDialog(Dlg_Pause.class);
			}
		});
		// //////////////////////////////////////////////////////////////最佳
		lab_best = game.getLabel(game.bundle.localize(TextStrings.bestScore)).setPosition(img_refush.getX(), 1200).addToCaller();
		lab_best.setFontColor(Color.ROYAL);
		num_best = game.getUI(new DigitLabel(game.getTextureRegion(TetrisImages.numbersMap))).addToCaller();
		num_best.setPosition(lab_best.getRight() + 50, lab_best.getY(Align.center), Align.left);
		num_best.setValue(game.save.getInteger("move_best"));
		// //////////////////////////////////////////////////////////////得分
		lab_score = game.getLabel(game.bundle.localize(TextStrings.nowScore)).setPosition(lab_best.getX(), 1130).addToCaller();
		lab_score.setFontColor(Color.SKY);
		num_score = game.getUI(new DigitLabel(game.getTextureRegion(TetrisImages.numbersMap))).addToCaller();
		num_score.setPosition(lab_score.getRight() + 50, lab_score.getY(Align.center), Align.left);
		num_score.setValue(0);
		// /////////////////////////////////////////////////////////////////金币
		img_coinbg = game.getImage(MoveImages.goldAlt).disableTouch().setPosition(450, 1180).addToCaller();
		lab_coin = game.getLabel(game.save.getInteger("coin") + "")
				.setPositionWithAlign(img_coinbg.getX(Align.center), img_coinbg.getY(Align.center), Align.center).addToCaller();
		lab_coin.setAlignment(Align.center);
		// The action returns false, so it runs every frame and keeps the label in step with the
		// saved coin count.
		lab_coin.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				lab_coin.setText(game.save.getInteger("coin") + "");
				lab_coin.setPosition(img_coinbg.getX(Align.center), img_coinbg.getY(Align.center), Align.center);
				return false;
			}
		});
		// The shape table must be loaded before readGame or newGame create blocks below.
		loadBox();
		pool_cellAnimas = new Pool<CellAnima>() {
			protected CellAnima createCellAnima() {
				CellAnima cellAnima = new CellAnima(game.getTextureRegions("unit/a.png", 10));
				cellAnima.setTouchable(Touchable.disabled);
				return cellAnima;
			}

			protected CellAnima newObject() {
				return createCellAnima();
			}
		};
		pool_number = new Pool<DigitLabel>() {
			protected DigitLabel createNumber() {
				DigitLabel number = new DigitLabel(game.getTextureRegion(CommonImages.numberLevel));
				number.setTouchable(Touchable.disabled);
				return number;
			}

			protected DigitLabel newObject() {
				return createNumber();
			}
		};
		game.setUserData("cellAnima", pool_cellAnimas);
		// The grid textures replace the initial six-element array with seven regions, so drawUnit
		// can use index 6.
		cells = game.getTextureRegions("unit/.png", 7);
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				game.getImage(MoveImages.cellBg).setPosition(j * size + 44, i * size + 360).disableTouch().addToCaller();
			}
		}
		// Restores the saved session if the save flag is set, and otherwise starts a fresh grid.
		if (game.save.getBoolean("movestyle_ishavedata")) {
			readGame();
		} else {
			newGame();
		}
		game.api.setBannerPosition("down");
	}

	public void pause() {
	}

	/**
	 * Refreshes the coin and best-score labels from the save store.
	 */
	public void reStart() {
		lab_coin.setText(game.save.getInteger("coin") + "");
		num_best.setValue(game.save.getInteger("move_best"));
		game.api.setBannerPosition("down");
	}

	public void resume() {
		game.stopMusic();
		lab_coin.setText(game.save.getInteger("coin") + "");
		// If the save flag is not set, a new game is started and saved one second later.
		if (!game.save.getBoolean("movestyle_ishavedata")) {
			newGame();
			addAction(Actions.delay(1, Actions.run(new Runnable() {
				public void run() {
					saveGame();
				}
			})));
		}
	}
}
