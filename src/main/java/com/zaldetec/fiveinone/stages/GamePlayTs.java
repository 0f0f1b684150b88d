package com.zaldetec.fiveinone.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zaldetec.fiveinone.Assets;
import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.core.GameStage;
import com.zaldetec.fiveinone.core.VGame;
import com.zaldetec.fiveinone.core.VLabel;
import com.zaldetec.fiveinone.dialogs.Dlg_Pause;
import com.zaldetec.fiveinone.dialogs.Dlg_Result;
import com.zaldetec.fiveinone.dialogs.GameConfig;
import com.zaldetec.fiveinone.hexgame.Piece;

/** 俄罗斯方块 */
public class GamePlayTs extends GameStage {

    /**
     * The seven square shapes, indexed by type - 1 (Piece is made with its 1-based type). The
     * first filled row is row 0, except the bar in row 1, so the preview fits in two rows.
     */
    public static int[][][] box = {
            {{0, 0, 0, 0}, {1, 1, 1, 1}, {0, 0, 0, 0}, {0, 0, 0, 0}},   // I
            {{1, 1}, {1, 1}},                                           // O
            {{0, 1, 0}, {1, 1, 1}, {0, 0, 0}},                          // T
            {{0, 1, 1}, {1, 1, 0}, {0, 0, 0}},                          // S
            {{1, 1, 0}, {0, 1, 1}, {0, 0, 0}},                          // Z
            {{0, 0, 1}, {1, 1, 1}, {0, 0, 0}},                          // L
            {{1, 0, 0}, {1, 1, 1}, {0, 0, 0}}                           // J
    };
    /** 旋转种类: 0 never turns, 2 swaps between two states, any other value turns clockwise. */
    public static int[] roteType = {2, 0, 4, 2, 2, 4, 4};

    private final int maxrows = 23;   //含隐藏行0、1和底行22
    private final int maxcols = 12;   //含左右墙0、11
    private final int unitSize = 40;  //单元格大小
    // Column c is at x = x + 40c and row r at y = y - 40r, as Piece places them.
    private final int x = 120, y = 1036;
    /** 0 is empty; walls and floor hold 1, locked cells their piece type. */
    private int[][] unitState = new int[maxrows][maxcols];

    private Image btn_left, btn_right, btn_down, btn_turn, btn_stop;
    private VLabel lab_best, lab_score, lab_rows, lab_speed;
    private DigitLabel num_best, num_score, num_rows, num_speed;
    private Vector2[][] points;
    private TextureRegion[] cells;

    private Piece blockE_now, blockE_next;
    private int interval = 40;          //下落时间间隔(帧)
    private int dropTimer;
    private boolean isEliminationing;   //是否正在消除或已结束
    private boolean isFastDown;         //是否加速下落

    public GamePlayTs(VGame game) {
        super(game);
    }

    @Override
    public void init() {
        setBackground(Assets.CommonImages.sceneBg);
        // Frame 0 draws walls and the empty field; frames 1..6 are the pieces (type 7 uses 1).
        cells = game.getTextureRegions("unit/.png", 7);

        lab_best = game.getLabel(game.bundle.localize(Assets.TextStrings.bestScore)).setPosition(140, 1210).addToCaller();
        lab_best.setFontColor(Color.ROYAL);
        num_best = game.getUI(new DigitLabel(game.getTextureRegion(Assets.TetrisImages.numbersMap))).addToCaller();
        num_best.setPosition(lab_best.getRight() + 30, lab_best.getY(Align.center), Align.left);
        num_best.setValue(game.save.getInteger("tetris_best"));

        lab_score = game.getLabel(game.bundle.localize(Assets.TextStrings.nowScore)).setPosition(140, 1150).addToCaller();
        lab_score.setFontColor(Color.SKY);
        num_score = game.getUI(new DigitLabel(game.getTextureRegion(Assets.TetrisImages.numbersMap))).addToCaller();
        num_score.setPosition(lab_score.getRight() + 30, lab_score.getY(Align.center), Align.left);
        num_score.setValue(0);

        lab_rows = game.getLabel(game.bundle.localize(Assets.TextStrings.rows)).setPosition(140, 1090).addToCaller();
        lab_rows.setFontColor(Color.SKY);
        num_rows = game.getUI(new DigitLabel(game.getTextureRegion(Assets.TetrisImages.numbersMap))).addToCaller();
        num_rows.setPosition(lab_rows.getRight() + 30, lab_rows.getY(Align.center), Align.left);
        num_rows.setValue(0);

        lab_speed = game.getLabel(game.bundle.localize(Assets.TextStrings.speed)).setPosition(140, 1030).addToCaller();
        lab_speed.setFontColor(Color.SKY);
        num_speed = game.getUI(new DigitLabel(game.getTextureRegion(Assets.TetrisImages.numbersMap))).addToCaller();
        num_speed.setPosition(lab_speed.getRight() + 30, lab_speed.getY(Align.center), Align.left);
        num_speed.setValue(1);

        // The field with its walls spans x 120..600; its floor row starts at y 156. These take the
        // place of the grid image the siblings measure from.
        float fieldX = x, fieldY = y - unitSize * (maxrows - 1);
        float x1 = fieldX / 2 - getCutWidth() / 2 - 57;
        float x2 = game.WIDTH - fieldX / 2 + getCutWidth() / 2 - 57;
        // keyboardMode 0 both hands, 1 left, 2 right; each row gives left, right, down, turn.
        points = new Vector2[][]{
                {new Vector2(x1, 50 + fieldY), new Vector2(x2, 50 + fieldY), new Vector2(x1, 250 + fieldY), new Vector2(x2, 250 + fieldY)},
                {new Vector2(x1, 350 + fieldY), new Vector2(x1, 200 + fieldY), new Vector2(x1, 50 + fieldY), new Vector2(x1, 500 + fieldY)},
                {new Vector2(x2, 350 + fieldY), new Vector2(x2, 200 + fieldY), new Vector2(x2, 50 + fieldY), new Vector2(x2, 500 + fieldY)}
        };
        Vector2[] temp_poit = points[game.save.getInteger("keyboardMode")];

        btn_left = game.getImage(Assets.TetrisImages.btLeft).setPosition(temp_poit[0].x, temp_poit[0].y).setDimmed().addToCaller();
        btn_left.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(Assets.SoundFiles.move);
                left();
            }
        });

        btn_right = game.getImage(Assets.TetrisImages.right).setPosition(temp_poit[1].x, temp_poit[1].y).setDimmed().addToCaller();
        btn_right.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(Assets.SoundFiles.move);
                right();
            }
        });

        btn_down = game.getImage(Assets.TetrisImages.down).setPosition(temp_poit[2].x, temp_poit[2].y).setDimmed().addToCaller();
        btn_down.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.playSound(Assets.SoundFiles.fastDown);
                isFastDown = true;
                // true keeps touchUp coming here, which ends the fast fall.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                isFastDown = false;
            }
        });

        btn_turn = game.getImage(Assets.TetrisImages.rotateRight).setPosition(temp_poit[3].x, temp_poit[3].y).setDimmed().addToCaller();
        btn_turn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(Assets.SoundFiles.change);
                turn();
            }
        });

        btn_stop = game.getImage(Assets.TetrisImages.pause).setPositionWithAlign(fieldX / 2 - getCutWidth() / 2, 1100, Align.bottom).setDimmed().addToCaller();
        btn_stop.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                saveGame();
                game.playSound(Assets.SoundFiles.select);
                game.showDialog(Dlg_Pause.class);
            }
        });

        if (game.save.getBoolean("tetris_ishavedata"))
            readGame();
        else
            newGame();
        game.api.setBannerPosition("down");
    }

    //初始化画布
    private void initCanvas() {
        for (int i = 0; i < maxrows; i++)
            for (int j = 0; j < maxcols; j++)
                unitState[i][j] = (j == 0 || j == maxcols - 1 || i == maxrows - 1) ? 1 : 0;
    }

    private Piece newPiece(int type) {
        Piece p = new Piece(cells, type);
        // 下一个方块显示在场地右上方
        p.setPosition(480, 1180);
        return p;
    }

    //下一个方块成为当前方块
    private void nextPiece() {
        blockE_now = blockE_next;
        // Centred, one row above the grid: a piece that cannot leave this row locks with
        // row -1, and lockToGrid then reports the overflow.
        blockE_now.setCellPosition((maxcols - blockE_now.size) / 2, -1);
        blockE_next = newPiece(MathUtils.random(1, box.length));
        dropTimer = 0;
    }

    private void newGame() {
        initCanvas();
        num_score.setValue(0);
        num_rows.setValue(0);
        updateSpeed();
        blockE_next = newPiece(MathUtils.random(1, box.length));
        nextPiece();
        isEliminationing = false;
        isFastDown = false;
    }

    //左移
    private void left() {
        if (!isEliminationing && blockE_now.fits(unitState, blockE_now.shape, blockE_now.col - 1, blockE_now.row))
            blockE_now.setCol(blockE_now.col - 1);
    }

    //右移
    private void right() {
        if (!isEliminationing && blockE_now.fits(unitState, blockE_now.shape, blockE_now.col + 1, blockE_now.row))
            blockE_now.setCol(blockE_now.col + 1);
    }

    private void turn() {
        if (!isEliminationing)
            blockE_now.rotate(unitState);
    }

    //下降
    private void drop() {
        if (blockE_now.fits(unitState, blockE_now.shape, blockE_now.col, blockE_now.row + 1))
            blockE_now.setRow(blockE_now.row + 1);
        else down0();
    }

    //落地
    private void down0() {
        isFastDown = false;
        if (blockE_now.lockToGrid(unitState)) {
            // 顶出场地，游戏结束; isEliminationing stays true so nothing falls behind the dialog.
            isEliminationing = true;
            game.playSound(Assets.SoundFiles.over);
            game.setUserData("score", num_score.getValue());
            game.showDialog(Dlg_Result.class);
            return;
        }
        game.playSound(Assets.SoundFiles.change);
        // Rows are checked top to bottom. Removing row r shifts only rows above it, so the later
        // row numbers are still the ones on screen, where the sweeps run.
        int n = 0;
        for (int i = 0; i < maxrows - 1; i++) {
            boolean full = true;
            for (int j = 1; j < maxcols - 1; j++) {
                if (unitState[i][j] == 0) {
                    full = false;
                    break;
                }
            }
            if (full) {
                n++;
                cleanRow(i);
                for (int k = i; k > 0; k--)
                    for (int j = 1; j < maxcols - 1; j++)
                        unitState[k][j] = unitState[k - 1][j];
                for (int j = 1; j < maxcols - 1; j++)
                    unitState[0][j] = 0;
            }
        }
        nextPiece();
        if (n > 0) {
            game.playSound(Assets.SoundFiles.clean);
            // n rows cleared at once score (2n - 1) * 10, as GamePlayMe: 10, 30, 50, 70.
            num_score.addValue((2 * n - 1) * 10);
            num_rows.addValue(n);
            updateSpeed();
            // The grid is already settled (so a save now is whole); the next piece only waits
            // for the sweep.
            isEliminationing = true;
            addAction(Actions.delay(0.25f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    isEliminationing = false;
                }
            })));
        }
    }

    //消除行的扫光
    private void cleanRow(int row) {
        Image sweep = game.getImage(Assets.CommonImages.cleanRow).disableTouch()
                .setPositionWithAlign(x + unitSize, y - unitSize * row + unitSize / 2f, Align.right)
                .addTo(game.getTopStage());
        sweep.addAction(Actions.sequence(Actions.moveBy(unitSize * (maxcols - 2), 0, 0.2f), Actions.removeActor()));
    }

    /**
     * Speed is 1 plus the number of GameConfig.scoreLevels the score has reached; the drop
     * interval of 40 frames is divided by speedScales[speed - 1], the index held to the array.
     */
    private void updateSpeed() {
        int level = 0;
        for (int s : GameConfig.scoreLevels)
            if (num_score.getValue() >= s) level++;
        num_speed.setValue(level + 1);
        interval = (int) (40 / GameConfig.speedScales[Math.min(level, GameConfig.speedScales.length - 1)]);
    }

    //读取游戏数据
    private void readGame() {
        String[] temp_pool_split = game.save.getString("tetris_map").split("\n");
        for (int i = 0; i < temp_pool_split.length && i < maxrows; i++) {
            String[] split1 = temp_pool_split[i].split(",");
            for (int j = 0; j < split1.length && j < maxcols; j++)
                unitState[i][j] = Integer.parseInt(split1[j]);
        }
        num_score.setValue(game.save.getInteger("tetris_score"));
        num_rows.setValue(game.save.getInteger("tetris_rows"));
        updateSpeed();
        // Only the types were saved, so the current piece restarts above the field.
        blockE_next = newPiece(game.save.getInteger("tetris_now"));
        nextPiece();
        blockE_next = newPiece(game.save.getInteger("tetris_next"));
        isEliminationing = false;
        isFastDown = false;
    }

    //保存游戏
    private void saveGame() {
        // The whole grid, walls included: rows joined by "\n", cells by ",".
        StringBuffer pool = new StringBuffer();
        for (int i = 0; i < maxrows; i++) {
            for (int j = 0; j < maxcols; j++) {
                pool.append(unitState[i][j]);
                if (j < maxcols - 1) pool.append(",");
            }
            if (i < maxrows - 1) pool.append("\n");
        }
        game.save.putString("tetris_map", pool.toString());
        game.save.putInteger("tetris_score", num_score.getValue());
        game.save.putInteger("tetris_rows", num_rows.getValue());
        game.save.putInteger("tetris_now", blockE_now.getType());
        game.save.putInteger("tetris_next", blockE_next.getType());
        // This flag makes init restore the save instead of starting a new game.
        game.save.putBoolean("tetris_ishavedata", true);
        game.save.flush();
    }

    @Override
    public void act() {
        super.act();
        // Nothing falls while rows clear, after the end, or under a dialog.
        if (isEliminationing || game.isHaveDialog())
            return;
        if (dropTimer++ > interval || isFastDown) {
            dropTimer = 0;
            drop();
        }
    }

    @Override
    public void draw() {
        super.draw();
        Batch batch = batchBegin();
        paint(batch);
        batchEnd();
    }

    public void paint(Batch batch) {
        // Rows 0 and 1 are hidden; walls and floor are drawn from row 2 down.
        for (int i = 2; i < maxrows; i++) {
            for (int j = 0; j < maxcols; j++) {
                float cx = x + unitSize * j, cy = y - unitSize * i;
                if (j == 0 || j == maxcols - 1 || i == maxrows - 1) {
                    batch.draw(cells[0], cx, cy, unitSize, unitSize);
                } else if (unitState[i][j] == 0) {
                    batch.setColor(1, 1, 1, 0.15f);
                    batch.draw(cells[0], cx, cy, unitSize, unitSize);
                    batch.setColor(Color.WHITE);
                } else {
                    int v = unitState[i][j];
                    batch.draw(cells[v == 7 ? 1 : v], cx, cy, unitSize, unitSize);
                }
            }
        }
        blockE_next.drawAll(batch);
        if (!isEliminationing) {
            // drawVisibleCells sets the visible flag that drawGhost reads.
            blockE_now.drawVisibleCells(batch);
            blockE_now.drawGhost(batch, unitState);
        }
    }

    @Override
    public void back() {
        if (!game.isHaveDialog()) {
            saveGame();
            game.playSound(Assets.SoundFiles.select);
            game.showDialog(Dlg_Pause.class);
        }
    }

    @Override
    public void changing(float x, float y) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void reStart() {
        num_best.setValue(game.save.getInteger("tetris_best"));
        game.api.setBannerPosition("down");
    }

    @Override
    public void resume() {
        game.stopMusic();
        Vector2[] temp_poit = points[game.save.getInteger("keyboardMode")];
        btn_left.setPosition(temp_poit[0].x, temp_poit[0].y);
        btn_right.setPosition(temp_poit[1].x, temp_poit[1].y);
        btn_down.setPosition(temp_poit[2].x, temp_poit[2].y);
        btn_turn.setPosition(temp_poit[3].x, temp_poit[3].y);
        // A cleared flag (replay, or a finished game) starts a fresh game, saved at once.
        if (!game.save.getBoolean("tetris_ishavedata")) {
            newGame();
            saveGame();
        }
    }
}
