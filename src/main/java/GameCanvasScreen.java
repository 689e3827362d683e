/*
 * Plays a three-state scan animation on a canvas, and the state field selects what paint draws. In
 * state 1 paint shows a start picture, and a key sets state 2 and calls start(), so tick() begins
 * to run. Each tick bounces a frame counter and moves a row index down the screen, and each paint
 * copies that row of li.png and shows a random zr frame. When the sweep ends, tick() sets state 3,
 * which shows the last scroll frame and an animated hw box, and the next key calls finishScan on
 * the game.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameCanvasScreen extends AnimatedCanvas {

	Image startImage;
	Image hgImage;
	Image liImage;
	Image scrollImage;
	Image hwImage;
	Image zrImage;

	int scrollWidth;
	int scrollFrameHeight;
	int frame = 1;
	int frameStep = 1;
	int margin = 6;
	int contentWidth = screenWidth - margin;
	/**
	 * boxY sits four fifths of the way down the screen. With screenHeight 160 it is 160 - 32 =
	 * 128, and textY is 129.
	 */
	int boxY = screenHeight - screenHeight / 5;
	int hwWidth;
	int hwFrameHeight;
	int textY = boxY + 1;

	int zrWidth;
	int zrFrameHeight;

	int state = 1;
	int scrollPos = 0;
	int lineIndex = 1;
	int scrollOffset = 0;
	int linesPerStep = 10;

	BoundedRandom random = new BoundedRandom();
	Knutschtest midletGame;

	boolean bgDrawn = false;

	public GameCanvasScreen(Knutschtest game) {
		midletGame = game;
		try {
			startImage = Image.createImage("/zs.png");
			hgImage = Image.createImage("/hg1.png");
			liImage = Image.createImage("/li.png");
			scrollImage = Image.createImage("/sc.png");
			hwImage = Image.createImage("/hw.png");
			zrImage = Image.createImage("/zr.png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		scrollWidth = scrollImage.getWidth();
		// sc.png holds five equal frames stacked vertically. State 2 uses the first four and state
		// 3 uses the fifth.
		scrollFrameHeight = scrollImage.getHeight() / 5;

		hwWidth = hwImage.getWidth();
		hwFrameHeight = hwImage.getHeight() / 5;

		zrWidth = zrImage.getWidth();
		zrFrameHeight = zrImage.getHeight() / 27;
		tickInterval = 100;
	}

	protected void tick() {
		// frame runs 1, 2, 3, 4, 3, 2, 1, 2 and so on, so frame - 1 indexes frames 0 to 3.
		frame += frameStep;
		if (frame < 2)
			frameStep = 1;

		if (frame > 3)
			frameStep = -1;

		if (state == 2) {
			scrollPos++;

			// Each pass visits every tenth row, starting from lineIndex. With screenHeight 160 the
			// first pass gives rows 11 to 151, and then 161 wraps to row 2. After the pass with
			// lineIndex 11, lineIndex becomes 12 and state 3 starts.
			if (scrollPos * linesPerStep + lineIndex >= screenHeight) {
				scrollPos = 0;
				lineIndex++;

				if (lineIndex - 1 > linesPerStep)
					state = 3;
			}

			scrollOffset = scrollPos * linesPerStep + lineIndex;
		}
	}

	protected void keyPressed(int keyCode) {

		if (state == 1) {
			state = 2;
			start();

		} else if (state == 3)
			midletGame.finishScan();
	}

	protected void paint(Graphics g) {

		if (state == 1) {
			g.drawImage(hgImage, 0, 0, Graphics.LEFT | Graphics.TOP);
			g.drawImage(startImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		} else if (state == 2) {
			// The background is drawn on the first state-2 paint only, and later paints do not
			// redraw it.
			if (!bgDrawn) {
				g.drawImage(hgImage, 0, 0, Graphics.LEFT | Graphics.TOP);
				bgDrawn = true;
			}

			g.drawRegion(scrollImage, 0, (frame - 1) * scrollFrameHeight,
					scrollWidth, scrollFrameHeight, Sprite.TRANS_NONE, margin - 1, 4,
					Graphics.LEFT | Graphics.TOP);

			g.drawRegion(liImage, 0, scrollOffset, screenWidth, 1, Sprite.TRANS_NONE, 0, scrollOffset,
					Graphics.LEFT | Graphics.TOP);

			int rnd = random.nextInt(26) + 1;

			g.setColor(14811162);
			g.fillRect(0, 4 + scrollFrameHeight + 2, screenWidth, zrFrameHeight);

			g.drawRegion(zrImage, 0, rnd * zrFrameHeight, zrWidth,
					zrFrameHeight, Sprite.TRANS_NONE, margin - 1, 4 + scrollFrameHeight + 2,
					Graphics.LEFT | Graphics.TOP);

		} else if (state == 3) {
			g.setColor(0xffffff);
			g.fillRect(0, 3, screenWidth, scrollFrameHeight+1);

			g.drawRegion(scrollImage, 0, 4 * scrollFrameHeight, scrollWidth,
					scrollFrameHeight, Sprite.TRANS_NONE, margin - 1, 4,
					Graphics.LEFT | Graphics.TOP);

			g.setColor(14811162);
			g.fillRect(margin, boxY, contentWidth - margin,
					hwFrameHeight + 2);

			g.drawRegion(hwImage, 0, hwFrameHeight * (frame - 1), hwWidth,
					hwFrameHeight, Sprite.TRANS_NONE, (screenWidth - hwWidth) / 2, textY,
					Graphics.LEFT | Graphics.TOP);
		}

	}
}
