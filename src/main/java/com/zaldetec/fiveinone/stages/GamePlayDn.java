/*
 * Runs a falling-row puzzle on a six-column grid. Each drop places the six values of the pending
 * row onto the column tops. Any cell with at least two equal orthogonal neighbours is cleared
 * together with them, survivors fall, and single cells slide diagonally into lower gaps. Matching
 * repeats until the board settles. unitState holds the whole 24-row board, while int_line picks
 * which 12 rows are shown and scanned; the settle step raises or lowers int_line with the stack
 * height and ends the game when it cannot rise further. Control runs down → cpu → arrangement0 →
 * autoJump → arrangement → cpu, chained by timed stage actions, and input is blocked until the
 * chain stops.
 */
package com.zaldetec.fiveinone.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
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
import com.zaldetec.fiveinone.hexgame.CellIcon;
import com.zaldetec.fiveinone.hexgame.NumberRow;

import java.util.HashSet;
import java.util.Set;

public class GamePlayDn extends GameStage {
    private Image bg, img_line, btn_stop, btn_left, btn_right, btn_down, btn_down2, img_coinbg;
    /**
     * Whole board, with row 0 at the bottom and 0 meaning an empty cell. Only rows int_line to
     * int_line+11 are drawn and scanned, but all 24 rows are saved.
     */
    private int[][] unitState = new int[24][6];
    /**
     * Screen position of the bottom-left cell of the visible window; draw and refushLine add
     * multiples of the 65-pixel cell size to it.
     */
    private int x = 90 + 75, y = 90 + 90;
    private int sizeX = 65, sizeY = 65;
    private VLabel lab_best, lab_coin, lab_score;
    private DigitLabel num_best, num_score;
    private Vector2[][] points;
    /**
     * Index of the lowest visible row. cpu keeps it between 0 and 12, raising it as the stack
     * grows and lowering it as the stack shrinks.
     */
    private int int_line;
    /**
     * Pending row: down() lands its value i in column i, then randomizes it; it draws itself in
     * draw().
     */
    private NumberRow blockC;
    private TextureRegion[] cells = new TextureRegion[6];
    /**
     * Recycles the floating score labels shown by playNumberAnima.
     */
    private Pool<DigitLabel> pool_number;

    public GamePlayDn(VGame game) {
        super(game);
    }

    @Override
    public void init() {
        setBackground(Assets.CommonImages.sceneBg);
        bg = game.getImage(Assets.DownImages.fallSquareGrid).setPositionWithAlign(game.getCenterX(), 40 + 90, Align.bottom).disableTouch().addToCaller();

        lab_best = game.getLabel(game.bundle.localize(Assets.TextStrings.bestScore)).setPosition(135, 1180).addToCaller();
        lab_best.setFontColor(Color.ROYAL);
        num_best = game.getUI(new DigitLabel(game.getTextureRegion(Assets.TetrisImages.numbersMap))).addToCaller();
        num_best.setPosition(lab_best.getRight() + 50, lab_best.getY(Align.center), Align.left);
        // Shows the stored best score; it is only read here and refreshed in reStart.
        num_best.setValue(game.save.getInteger("down_best"));

        lab_score = game.getLabel(game.bundle.localize(Assets.TextStrings.nowScore)).setPosition(135, 1100).addToCaller();
        lab_score.setFontColor(Color.SKY);
        num_score = game.getUI(new DigitLabel(game.getTextureRegion(Assets.TetrisImages.numbersMap))).addToCaller();
        num_score.setPosition(lab_score.getRight() + 50, lab_score.getY(Align.center), Align.left);
        num_score.setValue(0);

        img_coinbg = game.getImage(Assets.MoveImages.goldAlt).disableTouch().setPosition(450, 1160).addToCaller();
        lab_coin = game.getLabel("" + game.save.getInteger("coin")).setPositionWithAlign(img_coinbg.getX(Align.center), img_coinbg.getY(Align.center), Align.center).addToCaller();
        lab_coin.setAlignment(Align.center);

        img_line = game.getImage(Assets.DownImages.warningLine).setPositionWithAlign(game.getCenterX(), game.getCenterY(), Align.center).addToCaller();
        // Saving happens before the pause dialog opens, so the board is stored whatever the player
        // chooses there.
        btn_stop = game.getImage(Assets.TetrisImages.pause).setPositionWithAlign(bg.getX() / 2 - getCutWidth() / 2, 1100, Align.bottom).setDimmed().addToCaller();
        btn_stop.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                saveGame();
                game.playSound(Assets.SoundFiles.select);
                game.showDialog(Dlg_Pause.class);
            }
        });

        // x + 57 and x2 + 57 are mirror images about the screen centre, each at the middle of a
        // margin beside the board.
        float x = bg.getX() / 2 - getCutWidth() / 2 - 57;
        float x2 = game.WIDTH - bg.getX() / 2 + getCutWidth() / 2 - 57;
        // button positions (left, right, down, down2) for each keyboard mode
        points = new Vector2[][]{
                new Vector2[]{new Vector2(x, bg.getY() + 50), new Vector2(x2, bg.getY() + 50), new Vector2(x, 250 + bg.getY()), new Vector2(x2, 250 + bg.getY())},
                new Vector2[]{new Vector2(x, 350 + bg.getY()), new Vector2(x, 200 + bg.getY()), new Vector2(x, bg.getY() + 50), new Vector2(x, 500 + bg.getY())},
                new Vector2[]{new Vector2(x2, 350 + bg.getY()), new Vector2(x2, 200 + bg.getY()), new Vector2(x2, bg.getY() + 50), new Vector2(x2, 500 + bg.getY())}
        };
        // keyboardMode must be 0, 1 or 2. Mode 0 puts left and the first down button on the left
        // side and the others on the right; mode 1 stacks all four on the left; mode 2 stacks them
        // all on the right.
        Vector2[] vector2s = points[game.save.getInteger("keyboardMode")];
        btn_left = game.getImage(Assets.TetrisImages.btLeft).setPosition(vector2s[0].x, vector2s[0].y).setDimmed().addToCaller();
        btn_left.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(Assets.SoundFiles.move);
                // The side buttons act only on the pending row; nothing on the board moves until a
                // drop.
                blockC.rotateLeft();
            }
        });
        btn_right = game.getImage(Assets.TetrisImages.right).setPosition(vector2s[1].x, vector2s[1].y).setDimmed().addToCaller();
        btn_right.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(Assets.SoundFiles.move);
                blockC.rotateRight();
            }
        });
        btn_down = game.getImage(Assets.TetrisImages.down).setPosition(vector2s[2].x, vector2s[2].y).setDimmed().addToCaller();
        btn_down.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Both down buttons trigger the same drop.
                down();
            }
        });
        btn_down2 = game.getImage(Assets.TetrisImages.down).setPosition(vector2s[3].x, vector2s[3].y).setDimmed().addToCaller();
        btn_down2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                down();
            }
        });

        // Replaces the six-slot array with seven regions; drawUnit indexes it directly by cell
        // value.
        cells = game.getTextureRegions("unit/.png", 7);
        // blockC must exist before readGame or newGame below fills or randomizes it.
        blockC = new NumberRow();

        pool_number = new Pool<DigitLabel>() {
            protected DigitLabel createNumber() {
                DigitLabel digitLabel = new DigitLabel(game.getTextureRegion(Assets.CommonImages.numberLevel));
                // Touch is disabled so floating numbers never take clicks meant for the controls
                // beneath them.
                digitLabel.setTouchable(Touchable.disabled);
                return digitLabel;
            }

            @Override
            protected DigitLabel newObject() {
                return createNumber();
            }
        };
        // Resumes the stored board when the flag is set, otherwise starts an empty one.
        if (game.save.getBoolean("downstyle_ishavedata")) {
            readGame();
        } else {
            newGame();
        }
        game.api.setBannerPosition("down");
    }

    /**
     * Gravity pass over the window. In each column, every empty row, taken from the bottom, pulls
     * down the next occupied cell above it. The source is zeroed at once and a CellIcon animates
     * the fall; the value reaches its target only when the 0.15 s move ends. Because the source is
     * already cleared, the next empty row searches further up. Example: a column reading 0,3,0,5
     * from the bottom ends with 3 in row 0 and 5 in row 1.
     */
    private void arrangement0() {
        boolean moved = false;
        for (int i = 0; i < 6; i++) {
            for (int j = int_line; j < int_line + 12; j++) {
                if (unitState[j][i] == 0) {
                    for (int k = j + 1; k < int_line + 12; k++) {
                        if (unitState[k][i] != 0) {
                            moved = true;
                            int b = unitState[k][i];
                            unitState[k][i] = 0;
                            CellIcon cellIcon = new CellIcon(cells);
                            cellIcon.setIndex(b);
                            cellIcon.setGridPosition(k - int_line, i);
                            addActor(cellIcon);
                            int x = j, y = i;
                            cellIcon.addAction(Actions.sequence(Actions.moveBy(0, (j - k) * sizeY, 0.15f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    cellIcon.remove();
                                    unitState[x][y] = b;
                                }
                            })));
                            break;
                        }
                    }
                }
            }
        }
        // The 0.47 s delay outlasts every 0.15 s fall, so all targets are written before autoJump
        // reads the board.
        if (moved) {
            addAction(Actions.delay(0.47f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    autoJump();
                }
            })));
        } else {
            autoJump();
        }
    }


    private void down() {
        game.playSound(Assets.SoundFiles.fastDown);
        // Input stays blocked until cpu settles the board, so no second drop can start
        // mid-animation.
        getRoot().setTouchable(Touchable.disabled);
        for (int i = 0; i < 6; i++) {
            // Each column scans down from row int_line+10 and puts its value just above the first
            // occupied cell it meets. If it finds none, the value goes into row 0, and the loop
            // then ends because j falls to -1.
            for (int j = int_line + 10; j > -1; j--) {
                if (j == 0) {
                    unitState[0][i] = blockC.values[i];
                } else {
                    if (unitState[j - 1][i] != 0) {
                        unitState[j][i] = blockC.values[i];
                        break;
                    }
                }
            }
        }
        // A new pending row is drawn only after every column has taken the old values.
        blockC.randomize();
        cpu();
    }

    // Lets one cell slide diagonally down into an empty spot of a neighbouring column.
    private boolean arrangement() {
        // The scan runs from the top visible row downward and returns after the first slide, so
        // each call moves one cell. The left neighbour is tried before the right.
        for (int i = int_line + 11; i > int_line - 1; i--) {
            for (int j = 0; j < 6; j++) {
                if (unitState[i][j] != 0) {
                    // getDown starts one row lower in the neighbouring column. Off-board columns
                    // read -1 from getID, never 0, so edge cells cannot slide outward.
                    final int leftRow = getDown(i - 1, j - 1);
                    if (leftRow != -10000) {
                        final int x = i, y = j - 1;
                        final CellIcon cellIcon = getBloc(unitState[x][j], i, j);
                        // The source is zeroed first so draw() does not paint the cell while its
                        // icon is moving.
                        unitState[x][j] = 0;
                        game.playSound(Assets.SoundFiles.change);
                        // The icon hops half a column sideways and 1.5 cells up, then the other
                        // half column and down to the target, a net of one column and leftRow - i
                        // rows. Example: from int_line+3 to int_line it rises 1.5 cells, then
                        // falls 4.5. The value is stored when the 0.2 s hop ends.
                        cellIcon.addAction(Actions.sequence(Actions.moveBy(-sizeX / 2, sizeX * 1.5f, 0.1f), Actions.moveBy(-sizeX / 2, sizeX * (leftRow - i - 1.5f), 0.1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                unitState[leftRow][y] = cellIcon.getIndex();
                            }
                        }), Actions.removeActor()));
                        return true;
                    }
                    final int rightRow = getDown(i - 1, j + 1);
                    if (rightRow != -10000) {
                        final int x = i, y = j + 1;
                        final CellIcon cellIcon = getBloc(unitState[x][j], i, j);
                        unitState[x][j] = 0;
                        game.playSound(Assets.SoundFiles.change);
                        // Mirror of the left slide, moving one column right.
                        cellIcon.addAction(Actions.sequence(Actions.moveBy(sizeX / 2, sizeX * 1.5f, 0.1f),
                                Actions.moveBy(sizeX / 2, sizeX * (rightRow - i - 1.5f), 0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        unitState[rightRow][y] = cellIcon.getIndex();
                                    }
                                }), Actions.removeActor()));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Lowest empty row of the column from the given row down to the bottom line, or -10000 if there is none.
    private int getDown(int i, int j) {
        // Row is overwritten at every empty cell on the way down, so the result is the lowest
        // empty row even when an occupied cell lies between it and the start. Example: empty,
        // occupied, empty from int_line upward returns int_line.
        int row = -10000;
        while (i > int_line - 1) {
            if (getID(i, j) == 0) {
                row = i;
            }
            i--;
        }
        return row;
    }

    private CellIcon getBloc(int id, int x, int y) {
        // Creates an icon for a board value at window coordinates and adds it to the game's top
        // stage rather than this one.
        CellIcon cellIcon = new CellIcon(cells);
        cellIcon.setIndex(id);
        cellIcon.setGridPosition(x - int_line, y);
        game.getTopStage().addActor(cellIcon);
        return cellIcon;
    }

    // Returns -1 outside the board.
    private int getID(int row, int column) {
        // Rows up to int_line+12 and below the window still read the array, so matches can count
        // hidden neighbours.
        if (row < 0 || column < 0 || row > int_line + 12 || column > 5) {
            return -1;
        } else {
            return unitState[row][column];
        }
    }

    /**
     * Cells to clear in this pass; Cell's equals and hashCode merge overlapping matches into one
     * entry.
     */
    private Set<Cell> blocks = new HashSet<Cell>();
    /**
     * Equal neighbours of the single cell under test, reset for every cell.
     */
    private Set<Cell> matches = new HashSet<Cell>();

    /**
     * A cell matches when at least two of its four neighbours share its value, and then it and
     * those neighbours are all cleared. Example: three equal cells in a line clear through the
     * middle one, while an isolated equal pair clears nothing. With no match, this settles the
     * window height instead and ends the turn.
     */
    private void cpu() {

        blocks.clear();
        for (int i = int_line; i < int_line + 12; i++) {
            for (int j = 0; j < 6; j++) {
                int id = unitState[i][j];
                if (id != 0) {
                    matches.clear();
                    if (id == getID(i, j - 1)) {
                        matches.add(new Cell(i, j - 1));
                    }
                    if (id == getID(i, j + 1)) {
                        matches.add(new Cell(i, j + 1));
                    }
                    if (id == getID(i + 1, j)) {
                        matches.add(new Cell(i + 1, j));
                    }
                    if (id == getID(i - 1, j)) {
                        matches.add(new Cell(i - 1, j));
                    }
                    if (matches.size() > 1) {
                        matches.add(new Cell(i, j));
                        blocks.addAll(matches);
                    }
                }
            }
        }
        if (blocks.size() > 0) {
            game.playSound(Assets.SoundFiles.clean);
            // The score adds 5 per distinct cleared cell; for example, 4 cells give 20.
            playNumberAnima(blocks.size() * 5, game.getCenterX(), game.getCenterY());
            for (Cell cell : blocks) {
                final CellIcon cellIcon = new CellIcon(cells);
                cellIcon.setIndex(unitState[cell.row][cell.column]);
                cellIcon.setGridPosition(cell.row - int_line, cell.column);
                addActor(cellIcon);
                // Zeroing now makes draw() skip the cell while its icon shrinks for 0.3 s;
                // arrangement0 starts just after, at 0.31 s.
                unitState[cell.row][cell.column] = 0;
                cellIcon.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f), Actions.removeActor()));
            }
            addAction(Actions.delay(0.31f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    arrangement0();
                }
            })));
        } else {
            // topmost row that still holds a cell, 0 if the board is empty
            int top = 0;
            for (int j = int_line + 11; j > int_line - 1; j--) {
                boolean b = true;
                for (int k = 0; k < 6; k++) {
                    if (unitState[j][k] != 0) {
                        b = false;
                        break;
                    }
                }
                if (!b) {
                    top = j;
                    break;
                }
            }
            int line = top - int_line;
            if (line >= 5) {
                // The window can rise only to int_line 12; a tall stack beyond that ends the game
                // and hands the score to the result dialog.
                if (int_line > 11) {
                    game.playSound(Assets.SoundFiles.over);
                    getRoot().setTouchable(Touchable.enabled);
                    game.setUserData("score", num_score.getValue());
                    game.showDialog(Dlg_Result.class);
                } else {
                    addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            getRoot().setTouchable(Touchable.enabled);
                            int_line++;
                            refushLine();
                        }
                    })));
                }
            } else if (line < 4) {
                if (int_line > 0) {
                    addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // cpu runs again on the lowered window, so a newly shown bottom row
                            // can match. Further lowering then happens step by step until input is
                            // re-enabled.
                            int_line--;
                            cpu();
                            refushLine();
                        }
                    })));
                } else {
                    getRoot().setTouchable(Touchable.enabled);
                }
            } else {
                getRoot().setTouchable(Touchable.enabled);
            }
        }
    }

    /**
     * Repeats single diagonal slides 0.3 s apart, longer than each 0.2 s slide, so each move is
     * stored before the next scan. When nothing can slide, cpu looks for the matches the slides
     * created.
     */
    private void autoJump() {
        if (arrangement()) {
            addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    autoJump();
                }
            })));
        } else {
            cpu();
        }
    }

    private void refushLine() {
        // The warning line is hidden while int_line is below 5.
        if (int_line < 5) {
            img_line.setVisible(false);
        } else {
            img_line.setVisible(true);
        }
        // The line is centred at window row 17 - int_line. At int_line 5 that is y = 180 + 12 × 65
        // = 960, the top of the 12-row grid, and each rise of int_line lowers it one cell.
        img_line.setY(y + (17 - int_line) * sizeY - img_line.getHeight() / 2);
    }

    private void playNumberAnima(int number, float x, float y) {
        // Adds number to the score and shows it as a pooled label that floats up 100 pixels and
        // then fades. The colour is reset to white because the fade leaves a reused label
        // transparent; the label returns to the pool once removed.
        final DigitLabel lab = pool_number.obtain();
        lab.setColor(Color.WHITE);
        lab.setValue(number);
        num_score.addValue(number);
        lab.setPosition(x, y, Align.center);
        lab.addAction(Actions.sequence(Actions.moveBy(0, 100, 0.5f), Actions.alpha(0, 0.1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                lab.remove();
                pool_number.free(lab);
            }
        })));
        game.getTopStage().addActor(lab);
    }

    @Override
    public void draw() {
        // Settled cells are painted from unitState after the actors. Cells being moved or cleared
        // are zero in the array and appear only as CellIcon actors.
        super.draw();
        Batch batch = batchBegin();
        for (int i = int_line; i < int_line + 12; i++) {
            for (int j = 0; j < 6; j++) {
                drawUnit(batch, i - int_line, j, unitState[i][j]);
            }
        }
        blockC.draw(batch, cells);
        batchEnd();
    }

    /**
     * Here x is the window row and y the column, unlike the fields of the same names. A value of 0
     * draws nothing, and value 7 uses the texture of value 1.
     */
    public void drawUnit(Batch batch, int x, int y, int id) {
        if (id > 0) {
            if (id == 7) {
                id = 1;
            }
            batch.draw(cells[id], this.x + sizeX * y, this.y + sizeY * x, sizeX, sizeY);
        }
    }

    public void saveGame() {
        // Writes all 24 rows as comma-separated lines, then the window index, score and pending
        // row. The flag that makes init resume is set last, followed by a flush.
        StringBuffer buffer = new StringBuffer();
        int w = unitState.length;
        int h = unitState[0].length;
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                buffer.append(unitState[i][j]);
                if (j < h - 1) {
                    buffer.append(",");
                }
            }
            if (i < w - 1) {
                buffer.append("\n");
            }
        }
        game.save.putString("downstyle_map", buffer.toString());
        game.save.putInteger("downstyle_line", int_line);
        game.save.putInteger("downstyle_score", num_score.getValue());

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < 6; i++) {
            stringBuffer.append(blockC.values[i]);
            if (i < 5) {
                stringBuffer.append(",");
            }
        }
        game.save.putString("downstyle_cells", stringBuffer.toString());

        game.save.putBoolean("downstyle_ishavedata", true);
        game.save.flush();
    }

    public void readGame() {
        // Reads exactly the layout saveGame writes. int_line is filled last, and then the warning
        // line is repositioned for it.
        String s = game.save.getString("downstyle_map");
        String[] line = s.split("\n");
        for (int i = 0; i < line.length; i++) {
            String[] block = line[i].split(",");
            for (int j = 0; j < block.length; j++) {
                unitState[i][j] = Integer.parseInt(block[j]);
            }
        }
        num_score.setValue(game.save.getInteger("downstyle_score"));

        s = game.save.getString("downstyle_cells");
        String[] values = s.split(",");
        for (int i = 0; i < 6; i++) {
            blockC.values[i] = Integer.parseInt(values[i]);
        }
        int_line = game.save.getInteger("downstyle_line");
        refushLine();
    }

    public void newGame() {
        // Empties all 24 rows and puts the window back at the bottom.
        int_line = 0;
        blockC.randomize();
        num_score.setValue(0);
        int w = unitState.length;
        int h = unitState[0].length;
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                unitState[i][j] = 0;
            }
        }
        refushLine();
    }

    @Override
    public void back() {
        // Ignored while any dialog is open; otherwise it saves and pauses just like the pause
        // button.
        if (!game.isHaveDialog()) {
            saveGame();
            game.playSound(Assets.SoundFiles.select);
            game.showDialog(Dlg_Pause.class);
        }
    }

    @Override
    public void changing(float v, float v1) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        game.stopMusic();
        // Button positions are reapplied because keyboardMode may have changed since init ran.
        Vector2[] vector2s = points[game.save.getInteger("keyboardMode")];
        btn_left.setPosition(vector2s[0].x, vector2s[0].y);
        btn_right.setPosition(vector2s[1].x, vector2s[1].y);
        btn_down.setPosition(vector2s[2].x, vector2s[2].y);
        btn_down2.setPosition(vector2s[3].x, vector2s[3].y);

        // When the save flag is false, a fresh board is started and saved at once.
        if (!game.save.getBoolean("downstyle_ishavedata")) {
            newGame();
            saveGame();
        }
    }

    @Override
    public void reStart() {
        // Refreshes the best score and coin count from storage.
        num_best.setValue(game.save.getInteger("down_best"));
        lab_coin.setText("" + game.save.getInteger("coin"));
        game.api.setBannerPosition("down");
    }

    /**
     * Board coordinate used as a set key while collecting matches.
     */
    public class Cell {
        public int row, column;

        public Cell(int r, int c) {
            row = r;
            column = c;
        }

        // Two matches that collect one cell hold it once, so it is scored and cleared once.
        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            // Consistent with equals. Since columns stay within 0 to 5, distinct board cells
            // always get distinct hashes.
            return row * 31 + column;
        }
    }
}
