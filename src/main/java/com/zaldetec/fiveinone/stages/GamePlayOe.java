/*
 * Runs a falling-piece puzzle in which two-cell pieces drop into a walled grid seeded with
 * viruses, and lines of four or more cells of one color are cleared. act moves the current piece
 * down on a frame timer. When the piece cannot move lower, down0 stamps it into unitState. downCpu
 * then finds runs, clears them and scores, and hands off to arrange. arrange slides loose single
 * cells down one at a time and then calls downCpu again, so chains repeat until nothing matches.
 * unitState and unitAngle are the grid that every step shares, isEliminationing holds dropping
 * during that cascade, and saveGame and readGame keep the grid, counters and piece colors in
 * game.save.
 */
package com.zaldetec.fiveinone.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.zaldetec.fiveinone.Assets;
import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.core.GameStage;
import com.zaldetec.fiveinone.core.VGame;
import com.zaldetec.fiveinone.core.VLabel;
import com.zaldetec.fiveinone.dialogs.Dlg_Pause;
import com.zaldetec.fiveinone.dialogs.Dlg_Result;
import com.zaldetec.fiveinone.hexgame.FallingPiece;
import com.zaldetec.fiveinone.hexgame.GridPreview;

import java.util.HashSet;
import java.util.Set;

/**
 * init must run before act or draw, because it builds the counters, cell textures and pieces that
 * they read.
 */
public class GamePlayOe extends GameStage {

    private Image bg;
    private VLabel lab_best, lab_score, lab_level, lab_block;
    private DigitLabel num_best, num_score, num_level, num_level_big, num_remainder;
    private Image img_level, btn_left, btn_turn, btn_down, btn_right, btn_stop;
    /**
     * Three button layouts indexed by the saved keyboardMode (0 to 2); each row lists positions in
     * the order left, right, down, turn, as init and resume read them.
     */
    private Vector2[][] points;
    /**
     * Recycles the floating score labels from playNumberAnima, so each clear reuses a freed label
     * when one is available.
     */
    private Pool<DigitLabel> pool_number;

    private int maxcols = 10;    //最大正确列数
    private int maxrows = 20;    //最大正确行数
    private int unitSizeX = 44;  //单元格大小
    private int unitSizeY = 44;  //单元格大小
    /**
     * Cell codes: -1 empty, 0 to 2 single cells, 3 to 5 and 6 to 8 the two halves of a piece, 9 to
     * 11 viruses; v % 3 is the color that matching compares. Rows 2 to 21 and columns 1 to 10 are
     * the playfield, columns 0 and 11 and row 22 are walls, and rows 0 and 1 sit above the drawn
     * area.
     */
    private int[][] unitState;   //地图状态
    /**
     * Rotation in degrees of each stamped cell; it is used to draw the cell and, in downCpu, to
     * find where a half's partner sits, and it is reset to 0 when a cell is cleared or becomes a
     * single.
     */
    private int[][] unitAngle;   //地图角度

    /**
     * Pixel origin of the grid; drawUnit steps 44 pixels right per column and 44 pixels down per
     * row from it.
     */
    private int x, y;

    private TextureRegion[] cells;
    /**
     * Frames between automatic one-row drops; act shows the exact count.
     */
    private int interval;   //下落时间间隔
    /**
     * Set from the moment a piece lands until downCpu hands over the next piece or a new level;
     * while it is set, act does not drop and paint hides the current piece.
     */
    private boolean isEliminationing;   //是否正在消除
    private boolean isFastDown;    //是否加速下落
    /**
     * Virus positions for the current level; the set rejects duplicates, which is how getPoint
     * knows to retry.
     */
    private Set<Point> obsts;
    /**
     * Cells matched in one downCpu pass; run holds the run being measured from a single start
     * cell.
     */
    private Set<Cell> blocks;
    private Set<Cell> run;

    /**
     * Counts frames since the last automatic drop.
     */
    private int dropTimer;
    /**
     * blockE_now is the piece under control; blockE_next is drawn as the preview and becomes the
     * current piece when downCpu hands it over.
     */
    private FallingPiece blockE_next, blockE_now;
    
    public GamePlayOe(VGame game) {
        super(game);
        // Two extra columns for the side walls, and three extra rows: two above the drawn field
        // and one for the floor.
        unitState = new int[maxrows + 3][maxcols + 2];
        unitAngle = new int[maxrows + 3][maxcols + 2];
        // These values draw column 1 at x 140 and row 2 at y 972 (1060 - 2 * 44).
        x = 140 - unitSizeX;
        y = unitSizeY * 2 + 972;
        cells = new TextureRegion[12];
        interval = 40;
        isEliminationing = false;
        isFastDown = false;
        obsts = new HashSet<Point>();
        blocks = new HashSet<Cell>();
        run = new HashSet<Cell>();
        dropTimer = 0;
    }

    /**
     * Moves at most one single cell (codes 0 to 2) per call. The scan runs from the bottom row
     * upward, and the first single with space under it is animated down h rows; its source is
     * cleared and the method returns. The animation's end writes the cell into its new row and
     * calls arrange again. Halves and viruses are never moved here.
     */
    private void arrange() {
        for (int i = maxrows + 1; i > -1; i--) {
            for (int j = 1; j < maxcols + 1; j++) {
                int v = unitState[i][j];
                if (v > -1 && v < 3) {
                    // For example, a single at row 5 with rows 6 to 8 empty and row 9 filled gets
                    // h = 3 and lands at row 8.
                    int h = getH(i, j);
                    if (h != 0) {
                        final GridPreview b = new GridPreview(cells);
                        b.setFrame(v);
                        b.setGridPosition(i, j);
                        game.getTopStage().addActor(b);
                        // The target is captured now because the grid is written only when the
                        // slide ends.
                        final int row = i + h, col = j;
                        b.addAction(Actions.sequence(Actions.moveBy(0, -h * unitSizeY, 0.2F), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                unitState[row][col] = b.getFrame();
                                arrange();
                            }
                        }), Actions.removeActor()));
                        // Clearing the source right away stops paint from drawing the cell at its
                        // old spot while the GridPreview actor shows the slide.
                        unitState[i][j] = -1;
                        unitAngle[i][j] = 0;
                        // Returning here makes falls happen one after another; the callback's call
                        // to arrange resumes the scan.
                        return;
                    }
                }
            }
        }
        // Reached only when no single can fall, so matching runs again after the cascade has
        // settled.
        addAction(Actions.delay(0.25F, Actions.run(new Runnable() {
            @Override
            public void run() {
                downCpu();
            }
        })));
    }

    private void down0() {
        // Set before stamping, so act stops dropping and paint stops drawing the piece as a moving
        // one.
        isEliminationing = true;
        // When stampInto returns true, the game ends with the result dialog.
        // isEliminationing then stays true, so dropping stays stopped.
        if (blockE_now.stampInto(unitState, unitAngle)) {
            game.playSound(Assets.SoundFiles.over);
            game.setUserData("score", num_score.getValue());
            game.showDialog(Dlg_Result.class);
        } else {
            downCpu();
        }
    }

    //下降
    private void drop() {
        // Moves the piece one row down when canPlaceAt allows it; otherwise the piece locks in
        // place through down0.
        int cellY = blockE_now.row + 1;
        if (blockE_now.canPlaceAt(unitState, blockE_now.shapes, blockE_now.column, cellY))
            blockE_now.setRow(cellY);
        else down0();
    }

    //根据角度取得另一半块的偏移
    private Cell getAXY(int angle) {
        // Offsets come back as Cell(row, col): 0 degrees puts the partner one column right, 90 one
        // row up, 180 one column left and 270 one row down. Any other angle gives (0, 0), the cell
        // itself.
        int x, y;
        switch (angle) {
            case 0:
                x = 1;
                y = 0;
                break;
            case 90:
                x = 0;
                y = -1;
                break;
            case 180:
                x = -1;
                y = 0;
                break;
            case 270:
                x = 0;
                y = 1;
                break;
            default:
                x = 0;
                y = 0;
                break;
        }
        // x is the column step and y the row step, so they are passed as (y, x) to match Cell's
        // (row, col).
        return new Cell(y, x);
    }

    /**
     * Here x is a row and y a column. Anything outside rows 2 to 22 and columns 1 to 11 reads as
     * -1, so callers treat it as empty; the floor row 22 and the right wall column 11 lie inside
     * that range and read as 1.
     */
    private int getBlock(int x, int y) {
        if (x < 2 || x > maxrows + 2 || y < 1 || y > maxcols + 1)
            return -1;
        return unitState[x][y];
    }

    /**
     * Counts the empty cells straight below (x, y) and stops at the first filled cell or after row
     * 21, so arrange never lands a cell below row 21.
     */
    private int getH(int x, int y) {
        int h = 0;
        int i = x + 1;
        while (i < maxrows + 2 && getBlock(i, y) == -1) {
            h++;
            i++;
        }
        return h;
    }

    //新障碍
    private void getPoint(int level) {
        // Picks a column from 1 to 10 and a row from 22 - level to 21; with level 5 that is rows
        // 17 to 21. On a duplicate the method calls itself again. That ends because initObstacle
        // asks for fewer viruses than the band holds at every level from 1 to 15.
        Point t = new Point(MathUtils.random(1, maxcols),
                MathUtils.random(maxrows + 2 - level, maxrows + 1));
        if (!obsts.add(t))
            getPoint(level);
    }

    //左移
    private void left() {
        // Works only while the piece's row is at least -1, and shifts it one column left if
        // canPlaceAt accepts that column at the same row.
        if (blockE_now.row >= -1) {
            int cellX = blockE_now.column - 1;
            if (blockE_now.canPlaceAt(unitState, blockE_now.shapes, cellX, blockE_now.row))
                blockE_now.setColumn(cellX);
        }
    }

    /**
     * Resets the level, the remaining pieces and the score, and turns dropping back on. initCanvas
     * must run before initObstacle, which writes only virus cells. The pieces are left as they
     * are, so callers create them.
     */
    private void newGame() {
        num_level.setValue(1);
        num_remainder.setValue(20);
        num_score.setValue(0);
        isEliminationing = false;
        initCanvas();
        initObstacle();
    }

    private void newMenuGame() {
        num_level.setValue(1);
        num_remainder.setValue(20);
        num_score.setValue(0);
        isEliminationing = false;
        initCanvas();
        initObstacle();
    }

    /**
     * Adds v to the score and shows it as a number that floats 100 pixels up from (x, y) over 0.5
     * seconds, then fades out in 0.1 seconds.
     */
    private void playNumberAnima(int v, float x, float y) {
        final DigitLabel lab_number = pool_number.obtain();
        // A pooled label ends its previous run faded to alpha 0, so its color is reset before it
        // is shown again.
        lab_number.setColor(Color.WHITE);
        lab_number.setValue(v);
        num_score.addValue(v);
        lab_number.setPosition(x, y, Align.center);
        lab_number.addAction(Actions.sequence(Actions.moveBy(0, 100, 0.5F), Actions.alpha(0, 0.1F),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The label is taken off the stage before it is freed, so the next obtain
                        // gets a label that is not attached to anything.
                        lab_number.remove();
                        pool_number.free(lab_number);
                    }
                }))
        );
        game.getTopStage().addActor(lab_number);
    }

    //读取游戏数据
    private void readGame() {
        // Reads back the format saveGame writes: each line is one grid row of comma-separated
        // codes, and the angle string has the same shape, so line i of both fills row i.
        String map = game.save.getString("obstacle_map");
        String mapangle = game.save.getString("obstacle_mapangle");
        String[] temp_pool_split = map.split("\n");
        String[] temp_anglepool_split = mapangle.split("\n");
        // Both strings are walked with the same indices, so they must share their row and column
        // counts.
        for (int i = 0; i < temp_pool_split.length; i++) {
            String[] split1 = temp_pool_split[i].split(",");
            String[] split2 = temp_anglepool_split[i].split(",");
            for (int j = 0; j < split1.length; j++) {
                unitState[i][j] = Integer.parseInt(split1[j]);
                unitAngle[i][j] = Integer.parseInt(split2[j]);
            }
        }
        num_score.setValue(game.save.getInteger("obstacle_score"));
        num_level.setValue(game.save.getInteger("obstacle_level"));
        num_remainder.setValue(game.save.getInteger("obstacle_remainder"));
        // Only the two colors of each piece are stored. The preview goes back to its display spot,
        // and the current piece restarts at cell (5, 0) rather than where it was when saved.
        blockE_next = new FallingPiece();
        String[] nextPiece = game.save.getString("obstacle_blockE_next").split(",");

        blockE_next.setShape(Integer.parseInt(nextPiece[0]),
                Integer.parseInt(nextPiece[1]));
        blockE_next.setPosition(316, 1060);
        blockE_now = new FallingPiece();
        String[] nowPiece = game.save.getString("obstacle_blockE_now").split(",");
        blockE_now.setShape(Integer.parseInt(nowPiece[0]),
                Integer.parseInt(nowPiece[1]));
        blockE_now.setCell(5, 0);
    }

    //右移
    private void right() {
        // Mirror of left: shifts one column right under the same row and placement checks.
        if (blockE_now.row >= -1) {
            int cellX = blockE_now.column + 1;
            if (blockE_now.canPlaceAt(unitState, blockE_now.shapes, cellX, blockE_now.row))
                blockE_now.setColumn(cellX);
        }
    }

    //保存游戏
    private void saveGame() {
        // Writes the grid as text, with rows joined by newlines and cells by commas and no
        // trailing separators; the 23 by 12 grid becomes 23 lines of 12 values. The angle grid is
        // written the same way beside it.
        StringBuffer pool = new StringBuffer();
        StringBuffer anglepool = new StringBuffer();
        int rows = unitState.length;
        int cols = unitState[0].length;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                pool.append(unitState[i][j]);
                anglepool.append(unitAngle[i][j]);
                if (j < cols - 1) {
                    pool.append(",");
                    anglepool.append(",");
                }
            }
            if (i < rows - 1) {
                pool.append("\n");
                anglepool.append("\n");
            }
        }
        game.save.putString("obstacle_map", pool.toString());
        game.save.putString("obstacle_mapangle", anglepool.toString());
        game.save.putInteger("obstacle_score", num_score.getValue());
        game.save.putInteger("obstacle_level", num_level.getValue());
        game.save.putInteger("obstacle_remainder", num_remainder.getValue());
        // Each piece is stored as its two colors, "a,b", which readGame passes back to setShape.
        game.save.putString("obstacle_blockE_now",
                blockE_now.getColorA() + "," + blockE_now.getColorB());
        game.save.putString("obstacle_blockE_next",
                blockE_next.getColorA() + "," + blockE_next.getColorB());
        // This flag is what init and resume check to choose between readGame and a fresh game.
        game.save.putBoolean("obstacle_ishavedata", true);
        game.save.putBoolean("obstacle_result_pause", false);
        // flush writes the values out so they outlast this stage.
        game.save.flush();
    }

    /**
     * Shows the level banner: the text and the level number slide in from the left in 0.5 seconds,
     * hold for 0.8 seconds, then slide off to the right in 0.5 seconds. Callers disable touch on
     * the root first, and the text's sequence turns it back on, so play resumes after about 1.8
     * seconds.
     */
    private void startPlay() {
        if (img_level == null) {
            //关卡文字
            lab_level = game.getLabel(game.bundle.localize(Assets.TextStrings.level)).setPositionWithAlign(
                    -game.WIDTH, game.getCenterY(), Align.center).addTo(game.getTopStage());
            lab_level.setFontColor(Color.SKY);
            //关卡数字
            num_level_big = game.getUI(new DigitLabel(game.getTextureRegion(Assets.CommonImages.numberLevel))).disableTouch().addTo(game.getTopStage());
            num_level_big.setPosition(-game.WIDTH, game.getCenterY() - 100, Align.center);
            // Shows the level that newGame has just reset or downCpu has just raised.
            num_level_big.setValue(num_level.getValue());
        } else {
            game.getTopStage().addActor(img_level);
            img_level.toFront();
            img_level.setPosition(-game.WIDTH, game.getCenterY(), Align.center);
            game.getTopStage().addActor(num_level_big);
            num_level_big.toFront();
            num_level_big.setPosition(-game.WIDTH, game.getCenterY(), Align.center);
            num_level_big.setValue(num_level.getValue());
        }
        game.playSound(Assets.SoundFiles.stageClear);
        lab_level.addAction(Actions.sequence(Actions.moveToAligned(game.getCenterX(), game.getCenterY(), Align.center, 0.5F),
                Actions.delay(0.8F),
                Actions.moveToAligned(game.WIDTH * 2, game.getCenterY(), Align.center, 0.5F),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // This is where play restarts after a new game or a level change, since
                        // act does nothing while the root is untouchable.
                        getRoot().setTouchable(Touchable.enabled);
                    }
                }), Actions.removeActor()));

        num_level_big.addAction(Actions.sequence(Actions.moveToAligned(game.getCenterX(), game.getCenterY() - 100, Align.center, 0.5F),
                Actions.delay(0.8F),
                Actions.moveToAligned(game.WIDTH * 2, game.getCenterY() - 100, Align.center, 0.5F),
                Actions.removeActor()));
    }

    private void turn() {
        // Rotation and its collision checks are left to FallingPiece.rotate, which receives the
        // grid to test against.
        blockE_now.rotate(unitState);
    }

    @Override
    public void act() {
        // The stage advances only while the root accepts touch, so it holds still during the level
        // banner. The timer is compared before it increments, so with interval 40 the 42nd frame
        // after a reset drops the piece, and holding the down button drops it every frame. No drop
        // happens during a cascade or while a dialog is open.
        if (getRoot().getTouchable() == Touchable.enabled) {
            super.act();
            if (!isEliminationing && !game.isHaveDialog())
                if (dropTimer++ > interval || isFastDown) {
                    dropTimer = 0;
                    drop();
                }
        }
    }

    @Override
    public void back() {
        // Saves before showing the pause dialog, the same steps as the pause button, and does
        // nothing when a dialog is already open.
        if (!game.isHaveDialog()) {
            saveGame();
            game.playSound(Assets.SoundFiles.select);
            game.showDialog(Dlg_Pause.class);
        }
    }

    @Override
    public void changing(float x, float y) {

    }

    //消除后落块
    public void downCpu() {
        // Runs after each landing and each time a cascade settles. A fast drop ends here:
        // isFastDown is cleared, so the next piece falls at normal speed until the button is
        // pressed again.
        if (isFastDown) {
            isFastDown = false;
            game.playSound(Assets.SoundFiles.fastDown);
        } else game.playSound(Assets.SoundFiles.change);
        // Finds each run of four or more filled cells with the same v % 3 by scanning right and
        // down from every filled cell; viruses and halves count by color like singles. A run of
        // five is also seen from its second cell as a run of four, and the set absorbs the repeat.
        blocks.clear();
        for (int i = 2; i < maxrows + 2; i++) {
            for (int j = 1; j < maxcols + 1; j++) {
                int v = unitState[i][j];
                if (v != -1) {
                    run.clear();
                    for (int k = j; k < maxcols + 1; k++) {
                        int v2 = getBlock(i, k);
                        if (v2 != -1 && v2 % 3 == v % 3)
                            run.add(new Cell(i, k));
                        else break;
                    }
                    if (run.size() > 3) blocks.addAll(run);
                    run.clear();
                    for (int k = i; k < maxrows + 2; k++) {
                        int v2 = getBlock(k, j);
                        if (v2 != -1 && v2 % 3 == v % 3)
                            run.add(new Cell(k, j));
                        else break;
                    }
                    if (run.size() > 3) blocks.addAll(run);
                }
            }
        }
        if (blocks.size() > 0) {
            game.playSound(Assets.SoundFiles.clean);
            for (Cell cell : blocks) {
                // Cell compares by position, so a cell in overlapping runs is collected once.
                // Cells already set to -1 are skipped so each one is animated and cleared once.
                if (unitState[cell.row][cell.col] != -1) {
                    final GridPreview b = new GridPreview(cells);
                    b.setFrame(unitState[cell.row][cell.col]);
                    b.setGridPosition(cell.row, cell.col);
                    game.getTopStage().addActor(b);
                    b.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.25F), Actions.removeActor()));
                    unitState[cell.row][cell.col] = -1;
                    unitAngle[cell.row][cell.col] = 0;
                }
            }
            // Four points per cleared cell: a run of 4 scores 16, and a row of 4 that crosses a
            // column of 4 at a shared cell clears 7 cells for 28.
            playNumberAnima(blocks.size() * 4, game.getCenterX(), game.getCenterY());
            for (int i = 2; i < maxrows + 2; i++) {
                for (int j = 1; j < maxcols + 1; j++) {
                    int v = unitState[i][j];
                    if (v > 2 && v < 9) {      //有半块需要检查还原
                        // For codes 3 to 5 the half's own angle points at its partner; for 6 to 8
                        // the partner lies the other way, so 180 is added. For example, code 7 at
                        // angle 0 looks one column left, and if that cell is empty it becomes
                        // single 1 at angle 0 and can fall in arrange.
                        int angle = unitAngle[i][j] % 360;
                        if (v > 5) {          //另一半方向相反
                            angle = (angle + 180) % 360;
                        }
                        Cell d = getAXY(angle);
                        if (getBlock(d.row + i, d.col + j) == -1) {    //该位置方块已消失
                            unitState[i][j] = v % 3;   //更新地图
                            unitAngle[i][j] = 0;
                        }
                    }
                }
            }
            // Waits for the 0.25-second shrink animations to finish before letting cells fall.
            addAction(Actions.delay(0.3F, Actions.run(new Runnable() {
                @Override
                public void run() {
                    arrange();
                }
            })));
        } else {
            // With no match, the level counts as cleared when no virus code (9 to 11) is left in
            // the playfield.
            boolean b = true;
            for (int i = 2; i < maxrows + 2; i++) {
                for (int j = 1; j < maxcols + 1; j++) {
                    if (unitState[i][j] > 8) {
                        b = false;
                        // break leaves only the inner loop; the outer loop keeps scanning, but b
                        // stays false.
                        break;
                    }
                }
            }
            if (b) {        //本关清空
                // A cleared level grants 11 more pieces and builds a new grid with more viruses.
                // Touch is switched off so that startPlay's banner plays before the game
                // continues.
                num_level.addValue(1);
                num_remainder.addValue(11);
                initCanvas();
                initObstacle();
                dropTimer = 0;
                blockE_next = new FallingPiece();
                blockE_next.setPosition(316, 1060);
                blockE_now = new FallingPiece();
                blockE_now.setCell(5, 0);
                isEliminationing = false;
                getRoot().setTouchable(Touchable.disabled);
                startPlay();
            } else if (num_remainder.getValue() < 1) {
                game.playSound(Assets.SoundFiles.over);
                VLabel l = game.getLabel(game.bundle.localize(Assets.TextStrings.noMore))
                        .setPositionWithAlign(game.getCenterX(), game.getCenterY(), Align.center)
                        .setOrigin(Align.center)
                        .addTo(game.getTopStage());
                l.setFontColor(Color.WHITE);
                l.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 1), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        game.setUserData("score", num_score.getValue());
                        game.showDialog(Dlg_Result.class);
                    }
                }), Actions.removeActor()));
            } else {
                // Otherwise one piece is used up: the preview becomes the current piece at the
                // spawn cell, a new preview is made, and dropping resumes.
                num_remainder.addValue(-1);
                blockE_now = blockE_next;
                blockE_now.setCell(5, 0);
                blockE_next = new FallingPiece();
                blockE_next.setPosition(316, 1060);
                isEliminationing = false;
            }
        }
    }

    @Override
    public void draw() {
        // The grid and the pieces are drawn over the stage's actors in a batch opened just for
        // paint.
        super.draw();
        batchBegin();
        paint(getBatch());
        batchEnd();
    }

    public void drawUnit(Batch canvas, int y, int x, int state, int angle) {
        // Here y is the row and x the column, and each cell rotates about its center, 22 pixels
        // in. For example, row 2, column 1 draws at (140, 972). Empty cells (-1) draw nothing.
        if (state > -1)
            canvas.draw(cells[state],
                    this.x + unitSizeX * x,
                    this.y - unitSizeY * y,
                    this.unitSizeX / 2, this.unitSizeY / 2,
                    this.unitSizeX, this.unitSizeY,
                    1, 1, angle);
    }

    @Override
    public void init() {
        // Builds the score and counter labels, the control buttons, the score-label pool and the
        // cell textures, then either restores a save or starts fresh pieces and a new game.
        setBackground(Assets.CommonImages.sceneBg);

        bg = game.getImage(Assets.ObgameImages.grid).setPositionWithAlign(game.getCenterX(), 130, Align.bottom).disableTouch().addToCaller();

        lab_best = game.getLabel(game.bundle.localize(Assets.TextStrings.bestScore)).setPosition(110, 1180).addToCaller();
        lab_best.setFontColor(Color.ROYAL);
        num_best = game.getUI(new DigitLabel(game.getTextureRegion(Assets.TetrisImages.numbersMap))).addToCaller();
        num_best.setPosition(lab_best.getRight() + 30, lab_best.getY(Align.center), Align.left);
        num_best.setValue(game.save.getInteger("obstacle_best"));

        lab_block = game.getLabel(game.bundle.localize(Assets.TextStrings.remainBlock))
                .setPositionWithAlign(480, num_best.getY(Align.center), Align.left).addToCaller();
        lab_block.setFontColor(Color.SKY);
        num_remainder = game.getUI(new DigitLabel(game.getTextureRegion(Assets.TetrisImages.numbersMap))).addToCaller();
        num_remainder.setValue(20);
        num_remainder.setPosition(lab_block.getRight() + 30, lab_block.getY(Align.center), Align.left);

        lab_score = game.getLabel(game.bundle.localize(Assets.TextStrings.nowScore)).setPosition(110, 1100).addToCaller();
        lab_score.setFontColor(Color.SKY);
        num_score = game.getUI(new DigitLabel(game.getTextureRegion(Assets.TetrisImages.numbersMap))).addToCaller();
        num_score.setPosition(lab_score.getRight() + 30, lab_score.getY(Align.center), Align.left);
        num_score.setValue(0);

        lab_level = game.getLabel(game.bundle.localize(Assets.TextStrings.level))
                .setPositionWithAlign(480, num_score.getY(Align.center), Align.left).addToCaller();
        lab_level.setFontColor(Color.SKY);
        num_level = game.getUI(new DigitLabel(game.getTextureRegion(Assets.TetrisImages.numbersMap))).addToCaller();
        num_level.setPosition(lab_level.getRight() + 30, lab_level.getY(Align.center), Align.left);
        num_level.setValue(1);

        // x1 and x2 are the left and right button columns, placed in the margins on either side of
        // the grid image.
        float x1 = bg.getX() / 2 - getCutWidth() / 2 - 57;
        float x2 = game.WIDTH - bg.getX() / 2 + getCutWidth() / 2 - 57;
        points = new Vector2[][]{
                {new Vector2(x1, 50 + bg.getY()), new Vector2(x2, 50 + bg.getY()), new Vector2(x1, 250 + bg.getY()), new Vector2(x2, 250 + bg.getY())},
                {new Vector2(x1, 350 + bg.getY()), new Vector2(x1, 200 + bg.getY()), new Vector2(x1, 50 + bg.getY()), new Vector2(x1, 500 + bg.getY())},
                {new Vector2(x2, 350 + bg.getY()), new Vector2(x2, 200 + bg.getY()), new Vector2(x2, 50 + bg.getY()), new Vector2(x2, 500 + bg.getY())}
        };
        // keyboardMode must be 0, 1 or 2 to index points.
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
        // Raw touch events are used so that a fast drop lasts while the button is held; downCpu
        // also clears it when the piece lands.
        btn_down.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                isFastDown = true;
                // Returning true claims the touch, so touchUp is delivered to this listener.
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

        btn_stop = game.getImage(Assets.TetrisImages.pause).setPositionWithAlign(bg.getX() / 2 - getCutWidth() / 2, 1100, Align.bottom).setDimmed().addToCaller();
        // The same steps as back, but without the open-dialog check.
        btn_stop.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                saveGame();
                game.playSound(Assets.SoundFiles.select);
                game.showDialog(Dlg_Pause.class);
            }
        });

        pool_number = new Pool<DigitLabel>() {
            @Override
            protected DigitLabel newObject() {
                return createNumberLabel();
            }

            protected DigitLabel createNumberLabel() {
                DigitLabel lab_level_number = new DigitLabel(game.getTextureRegion(Assets.CommonImages.numberLevel));
                // Pooled labels ignore touch, so a floating score cannot take input meant for the
                // buttons beneath it.
                lab_level_number.setTouchable(Touchable.disabled);
                return lab_level_number;
            }
        };

        // The index is the cell code: three singles, then two groups of halves, then three
        // viruses. By their asset names, each group lists its colors in the same order, so code %
        // 3 picks the color that downCpu matches.
        cells[0] = game.getTextureRegion(Assets.ObgameImages.redSingle);
        cells[1] = game.getTextureRegion(Assets.ObgameImages.greenSingle);
        cells[2] = game.getTextureRegion(Assets.ObgameImages.blueSingle);
        cells[3] = game.getTextureRegion(Assets.ObgameImages.redHalfL);
        cells[4] = game.getTextureRegion(Assets.ObgameImages.greenHalfL);
        cells[5] = game.getTextureRegion(Assets.ObgameImages.blueHalfL);
        cells[6] = game.getTextureRegion(Assets.ObgameImages.redHalfR);
        cells[7] = game.getTextureRegion(Assets.ObgameImages.greenHalfR);
        cells[8] = game.getTextureRegion(Assets.ObgameImages.blueHalfR);
        cells[9] = game.getTextureRegion(Assets.ObgameImages.redVirus);
        cells[10] = game.getTextureRegion(Assets.ObgameImages.greenVirus);
        cells[11] = game.getTextureRegion(Assets.ObgameImages.blueVirus);
        // A stored game is restored; otherwise both pieces are made and newGame fills the grid.
        if (game.save.getBoolean("obstacle_ishavedata"))
            readGame();
        else {
            blockE_next = new FallingPiece();
            blockE_next.setPosition(316, 1060);
            blockE_now = new FallingPiece();
            blockE_now.setCell(5, 0);
            newGame();
        }
        game.api.setBannerPosition("down");
    }

    //初始化画布
    public void initCanvas() {
        // Fills the whole 23 by 12 array: columns 0 and 11 and the bottom row 22 become 1 as
        // walls, and every other cell becomes -1. Walls share code 1 with a single of color 1, but
        // downCpu's scans stop at column 10 and row 21, so walls never join a match.
        for (int i = 0; i < maxrows + 3; i++) {
            boolean showa = (i == maxrows + 2);    //底子显示与否
            for (int j = 0; j < maxcols + 2; j++) {
                if (j == 0 || j == maxcols + 1 || showa)
                    unitState[i][j] = 1;
                else unitState[i][j] = -1;
            }
        }
    }

    //初始化障碍
    public void initObstacle() {
        // The level is capped at 15. Level 1 gets 3 viruses and each level above it gets 5 more
        // per level; the band they go in starts at 5 rows and grows by two rows every two levels.
        // Level 4, for example, places 15 viruses in rows 15 to 21.
        obsts.clear();
        int level = Math.min(15, num_level.getValue());
        int temp_length = level > 1 ? (level - 1) * 5 : 3;
        int temp_level = (((level - 1) / 2) * 2) + 5;
        for (int index = 0; index < temp_length; index++) {
            getPoint(temp_level);
        }
        // Only virus cells are written, so initCanvas must have reset the grid first; each virus
        // gets a random code from 9 to 11.
        for (Point k : obsts)
            unitState[k.y][k.x] = MathUtils.random(9, 11);
    }

    public void paint(Batch canvas) {
        // Draws rows 2 to 21 and columns 1 to 10, so the walls and the two rows above are never
        // shown. During a cascade the current piece is already stamped into the grid, so it and
        // its ghost are not drawn.
        for (int i = 2; i < maxrows + 2; i++) {
            for (int j = 1; j < maxcols + 1; j++) {
                drawUnit(canvas, i, j, unitState[i][j], unitAngle[i][j]);
            }
        }
        blockE_next.drawUnclipped(canvas, cells);
        if (!isEliminationing) {
            blockE_now.drawPiece(canvas, cells);
            blockE_now.drawGhost(canvas, unitState, cells);
        }
    }

    @Override
    public void pause() {
        
    }

    @Override
    public void reStart() {
        // Reloads the best score from the save and sets the banner position to the bottom again.
        num_best.setValue(game.save.getInteger("obstacle_best"));
        game.api.setBannerPosition("down");
    }

    @Override
    public void resume() {
        game.stopMusic();
        // Moves the buttons to the layout for the current keyboardMode, which may differ from the
        // one init used.
        Vector2[] temp_poit = points[game.save.getInteger("keyboardMode")];
        btn_left.setPosition(temp_poit[0].x, temp_poit[0].y);
        btn_right.setPosition(temp_poit[1].x, temp_poit[1].y);
        btn_down.setPosition(temp_poit[2].x, temp_poit[2].y);
        btn_turn.setPosition(temp_poit[3].x, temp_poit[3].y);

        // With no save present, a new game is started and stored right away; play waits for the
        // level banner.
        if (!game.save.getBoolean("obstacle_ishavedata")) {
            newGame();
            saveGame();
            getRoot().setTouchable(Touchable.disabled);
            startPlay();
        }
    }

    /**
     * Grid coordinate used for matches and partner offsets; hashCode gives each grid cell its own
     * value because col stays below 31.
     */
    public class Cell {
        public int row, col;

        public Cell(int r, int c) {
            row = r;
            col = c;
        }

        // A cell in two runs is collected once, so it scores once.
        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).col == col;
        }

        @Override
        public int hashCode() {
            return row * 31 + col;
        }
    }

    /**
     * Virus position with x as the column and y as the row, the reverse order of Cell;
     * initObstacle writes it to unitState[y][x].
     */
    public class Point {
        public int x, y;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }

        // Two viruses on one cell are the same point, so getPoint picks another cell for it.
        @Override
        public boolean equals(Object o) {
            return o instanceof Point && ((Point) o).x == x && ((Point) o).y == y;
        }

        @Override
        public int hashCode() {
            return x * 31 + y;
        }
    }
}
