/*
 * Plays one round end to end. The test enters a name and checks the start picture, then starts the
 * scan with key 5. It steps the scan's ticks by hand, checks the result frame, and finally uses
 * key 5 to reach the score screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class GameCanvasScreenTest
{
    private static int colorAt(GameCanvasScreen screen, int x, int y)
    {
        Image image = Image.createImage(screen.screenWidth, screen.screenHeight);
        screen.paint(image.getGraphics());
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        // The mask drops the alpha byte, so the checks compare plain RGB values.
        return pixel[0] & 0xFFFFFF;
    }

    @Test
    public void aKeyStartsTheScanThatEndsOnTheResultWhereAKeyFinishesIt() throws Exception
    {
        Knutschtest midlet = Phone.start();
        Phone.press('1');
        ((TextBox) Phone.waitFor(TextBox.class)).setString("Anna");
        Phone.choose(StyleSheet.okCommand);
        GameCanvasScreen screen = (GameCanvasScreen) Phone.waitFor(GameCanvasScreen.class);
        // the start picture, zs.png
        assertEquals(0xE8A0B8, colorAt(screen, 0, 0));

        screen.keyPressed('5');
        assertEquals(2, screen.state);
        // The test drives the ticks from here on.
        screen.hideNotify();
        Thread.sleep(300);
        // A second 5 while the scan runs leaves state at 2.
        screen.keyPressed('5');
        assertEquals(2, screen.state);
        screen.tick();
        // the line of li.png that the scan has reached
        assertEquals(0xC04070, colorAt(screen, 100, screen.scrollOffset));
        // Ticking until state leaves 2 finishes the scan without waiting in real time.
        while (screen.state == 2)
        {
            screen.tick();
        }
        // eleven passes over the lines
        assertEquals(12, screen.lineIndex);

        // the result, a frame of hw.png
        assertEquals(0xD02050, colorAt(screen, screen.screenWidth / 2, screen.textY + 2));
        // The result stays shown until a key is pressed; only then does 5 bring up the
        // ScoreCanvas.
        assertSame(screen, StyleSheet.display.getCurrent());
        screen.keyPressed('5');
        Phone.waitFor(ScoreCanvas.class);
    }
}
