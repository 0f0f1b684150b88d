/*
 * Holds the string constants the rest of the program uses to name its resources: relative paths of
 * images, sounds and a block data file, plus a set of short text identifiers. The constants are
 * grouped into nested static classes, and in each group the paths share one directory prefix.
 * Every field is public, static and not final. Any code can read a field as Assets.Group.field,
 * and any code can also reassign it, which would change the value every later reader gets. Nothing
 * here opens or checks a file, so a path that names no file is not caught by this class.
 */
package com.zaldetec.fiveinone;

/**
 * Has no fields or methods of its own and only serves as a namespace for the nested groups, so no
 * instance of it is ever needed.
 */
public class Assets {

	/**
	 * The single path under blocks/, and the only entry in this class that is neither an image nor
	 * a sound.
	 */
	public static class BlockFiles {
		public static String boxFile = "blocks/box.txt";
	}

	/**
	 * Images under image/. sceneBg and mainBg are .jpg while the rest are .png. The extension is
	 * part of each string, so it must change with the file when an image is replaced by another
	 * format.
	 */
	public static class CommonImages {
		public static String clean = "image/ico_clean.png";
		public static String cleanCol = "image/ico_clean_col.png";
		public static String cleanRow = "image/ico_clean_row.png";
		public static String color = "image/ico_color.png";
		public static String feedback = "image/ico_feedback.png";
		public static String hex = "image/ico_hex.png";
		public static String more = "image/ico_more.png";
		public static String sceneBg = "image/ico_scene_bg.jpg";
		public static String shape1 = "image/ico_shape1.png";
		public static String share = "image/ico_share.png";
		public static String start = "image/ico_start.png";
		public static String startGame = "image/ico_start_game.png";
		public static String tetris = "image/ico_tetris.png";
		public static String drMario = "image/ioc_dr_mario.png";
		public static String lock = "image/lock.png";
		public static String number1 = "image/number1.png";
		public static String number2 = "image/number2.png";
		public static String numberLevel = "image/number_level.png";
		/**
		 * The file names behind progress1, progress2 and progressTop differ from the field names,
		 * so trace a file to its field by searching for the string value.
		 */
		public static String progress1 = "image/jdt1.png";
		public static String progress2 = "image/jdt2.png";
		public static String progressTop = "image/jdtshang.png";
		public static String loadLabel = "image/label_load.png";
		public static String mainBg = "image/main_bg.jpg";
		public static String bgQuit = "image/bgQuit.png";
		public static String quitNo = "image/quit_no.png";
		public static String quitYes = "image/quit_yes.png";
		public static String freeCoin = "image/free_coin.png";
	}

	/**
	 * Only two images live under downgame/.
	 */
	public static class DownImages {
		public static String fallSquareGrid = "downgame/FallSquareGrid.png";
		public static String warningLine = "downgame/WarningLine.png";
	}

	/**
	 * Images under gameover/. Some field names here also appear in other groups, so only the
	 * enclosing class tells them apart: CommonImages.share and GameOverImages.share point to
	 * different files.
	 */
	public static class GameOverImages {
		public static String audioOff = "gameover/ico_audio_off.png";

		public static String audioOn = "gameover/ico_audio_on.png";

		public static String bg = "gameover/ico_bg.png";

		public static String coin = "gameover/ico_coin.png";

		public static String continueButton = "gameover/ico_continue.png";

		public static String end = "gameover/ico_end.png";

		public static String home = "gameover/ico_home.png";

		public static String rank = "gameover/ico_rank.png";

		public static String replay = "gameover/ico_replay.png";

		public static String share = "gameover/ico_share.png";
		public static String usedUp = "gameover/usedup.png";
	}

	/** 六角游戏图片 */
	public static class HexImages {
		/**
		 * Numbered files are separate fields rather than an array: digit0 to digit6, hexCell0 to
		 * hexCell4 and line0 to line6. Code that picks one by number has to map the number to a
		 * field itself. The digit at the end of each path matches the digit at the end of its
		 * field name.
		 */
		public static String broadColor = "hexgame/broadColor.png";
		public static String digit0 = "hexgame/d0.png";
		public static String digit1 = "hexgame/d1.png";
		public static String digit2 = "hexgame/d2.png";
		public static String digit3 = "hexgame/d3.png";
		public static String digit4 = "hexgame/d4.png";
		public static String digit5 = "hexgame/d5.png";
		public static String digit6 = "hexgame/d6.png";
		public static String hexCell0 = "hexgame/hex0.png";
		public static String hexCell1 = "hexgame/hex1.png";
		public static String hexCell2 = "hexgame/hex2.png";
		public static String hexCell3 = "hexgame/hex3.png";
		public static String hexCell4 = "hexgame/hex4.png";
		public static String cleanDown = "hexgame/ico_clean_down.png";
		public static String cleanUp = "hexgame/ico_clean_up.png";
		public static String line0 = "hexgame/l0.png";
		public static String line1 = "hexgame/l1.png";
		public static String line2 = "hexgame/l2.png";
		public static String line3 = "hexgame/l3.png";
		public static String line4 = "hexgame/l4.png";
		public static String line5 = "hexgame/l5.png";
		public static String line6 = "hexgame/l6.png";
	}

	/**
	 * Images under movegame/. cleanCol and cleanRow here are distinct from the same-named fields
	 * in CommonImages, which point under image/.
	 */
	public static class MoveImages {
		public static String about = "movegame/ico_about.png";

		public static String addCell = "movegame/ico_add_cell.png";

		public static String cancel = "movegame/ico_cancel.png";

		public static String cellBg = "movegame/ico_cell_bg.png";

		public static String cleanCol = "movegame/ico_clean_col.png";

		public static String cleanFlick = "movegame/ico_clean_flick.png";

		public static String cleanRow = "movegame/ico_clean_row.png";
		public static String delCell = "movegame/ico_del_cell.png";
		public static String dialogBg = "movegame/ico_dialogBg.png";
		public static String gameBg = "movegame/ico_game_bg.png";
		public static String goldAlt = "movegame/ico_glod.png";
		public static String gold = "movegame/ico_gold.png";

		public static String resetController = "movegame/ico_reset_controller.png";
		public static String sure = "movegame/ico_sure.png";
	}

	/**
	 * Images under obgame/. Each of the three colours has a left half, a right half, a single cell
	 * and a virus image, all named the same way, so adding a colour means adding four fields.
	 */
	public static class ObgameImages {
		public static String blueHalfL = "obgame/BlueHalfL.png";
		public static String blueHalfR = "obgame/BlueHalfR.png";
		public static String blueSingle = "obgame/BlueSingle.png";
		/** 蓝色病毒 */
		public static String blueVirus = "obgame/BlueVirus.png";
		public static String destroyStar = "obgame/DestroyStar.png";
		public static String greenHalfL = "obgame/GreenHalfL.png";
		public static String greenHalfR = "obgame/GreenHalfR.png";
		/** 绿色格子 */
		public static String greenSingle = "obgame/GreenSingle.png";
		/** 绿色病毒 */
		public static String greenVirus = "obgame/GreenVirus.png";
		/** 盒子里格图 */
		public static String grid = "obgame/Grid.png";
		public static String redHalfL = "obgame/RedHalfL.png";
		public static String redHalfR = "obgame/RedHalfR.png";
		/** 红色格子 */
		public static String redSingle = "obgame/RedSingle.png";
		/** 红色病毒 */
		public static String redVirus = "obgame/RedVirus.png";
		public static String levelStr = "obgame/ico_level_str.png";
		/** 病毒剩余标签 */
		public static String remainder = "obgame/ico_remainder.png";
	}

	/** 俄罗斯游戏的图片 */
	public static class TetrisImages {
		/** 左移按钮 */
		public static String btLeft = "tetrisgame/CTGbtleft.png";
		/**
		 * Images under tetrisgame/. Every file name except numbersMap carries a CTG prefix, and
		 * the field names drop that prefix.
		 */
		public static String choose = "tetrisgame/CTGchoose.png";
		public static String continueButton = "tetrisgame/CTGcontinue.png";
		/** 快速下落按钮 */
		public static String down = "tetrisgame/CTGdown.png";
		public static String fm = "tetrisgame/CTGfm.png";
		public static String pause = "tetrisgame/CTGpause.png";
		public static String pauseBg = "tetrisgame/CTGpausebg.png";
		public static String right = "tetrisgame/CTGright.png";
		/** 旋转按钮 */
		public static String rotateRight = "tetrisgame/CTGrorate.png";
		/** 数字图片 */
		public static String numbersMap = "tetrisgame/numbersmap.png";
	}

	/** 所有字符串 */
	public static class TextStrings {
		/**
		 * The values here are short identifiers, not file paths or display sentences. Several
		 * field names differ from their values, for example hammerText holds "hammer_text" and
		 * useUp holds "useup". A caller only ever gets the value.
		 */
		public static String addBox = "addBox";
		public static String addBoxText = "addBox_text";
		public static String appName = "app_name";
		public static String beat = "beat";
		public static String best = "best";
		public static String bestScore = "bestScore";
		public static String bothHands = "bothHands";
		public static String coinless = "coinless";
		// 锤子 相关
		public static String hammer = "hammer";
		public static String hammerText = "hammer_text";
		public static String isEnglish = "isEnglish";
		public static String leftHand = "leftHand";
		public static String nowScore = "nowScore";
		public static String refreshBox = "refushBox";
		public static String refreshBoxText = "refushBox_text";
		public static String rightHand = "rightHand";
		public static String rows = "rows";
		public static String speed = "speed";
		// 游戏风格
		public static String styleDown = "styleDown";
		public static String styleFalling = "styleFalling";
		public static String styleMario = "styleMario";
		public static String styleMove = "styleMove";
		public static String styleSix = "styleSix";
		public static String useUp = "useup";
		public static String level = "level";
		public static String remainBlock = "remainblcok";
		public static String nowhere = "nowhere";
		public static String noMore = "nomore";
	}

	/** 所有音效文件 */
	public static class SoundFiles {
		/**
		 * Sound paths under sound/, a mix of .mp3 and .wav. Because the extension is part of each
		 * constant, changing a sound's format means changing its string too.
		 */
		public static String bg = "sound/bg.mp3";
		public static String change = "sound/change.wav";
		public static String clean = "sound/clean.mp3";
		public static String fastDown = "sound/fast_down.wav";
		public static String over = "sound/over.wav";
		public static String move = "sound/move.wav";
		public static String select = "sound/select.mp3";
		public static String stageClear = "sound/stageclear.mp3";
	}

}
