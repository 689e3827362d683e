/*
 * Drives the main menu through the emulator. It opens entries by number key or by FIRE on the
 * focused entry, goes back with their back commands, and starts a round whose scores depend on the
 * name entered.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;

public class KnutschtestTest
{
    private Knutschtest midlet;
    private ListScreen menu;

    @Before
    public void showMainMenu() throws Exception
    {
        midlet = Phone.start();
        // Every test starts from the main menu, since the one shared game instance may still be on
        // another screen.
        midlet.showMainMenu();
        menu = (ListScreen) Phone.waitFor(ListScreen.class);
    }

    @Test
    public void fireOnTheFocusedEntryOpensItAndBackReturns() throws Exception
    {
        Phone.press('1');
        Phone.choose(midlet.backCommand);
        assertSame(menu, Phone.waitFor(ListScreen.class));
        // After returning, focus is on entry 0. DOWN moves it to entry 1, which FIRE opens as the
        // about screen.
        assertEquals(0, menu.getSelectedIndex());
        Phone.press(Canvas.DOWN);
        assertEquals(1, menu.getSelectedIndex());
        Phone.press(Canvas.FIRE);
        AboutScreen about = (AboutScreen) Phone.waitFor(AboutScreen.class);
        Phone.choose(about.backCommand);
        assertSame(menu, Phone.waitFor(ListScreen.class));
    }

    @Test
    public void startAsksForTheNameThatTheScoresAreFor() throws Exception
    {
        Phone.press('1');
        TextBox nameBox = (TextBox) Phone.waitFor(TextBox.class);
        nameBox.setString("Anna");
        Phone.choose(StyleSheet.okCommand);
        Phone.waitFor(GameCanvasScreen.class);
        // finishScan ends the scan at once, and the score screen follows.
        midlet.finishScan();
        ScoreCanvas scoreCanvas = (ScoreCanvas) Phone.waitFor(ScoreCanvas.class);
        // The scores match those a fresh ScoreCanvas computes for the same name and differ from
        // the empty name's, so the entered name reached the canvas.
        assertArrayEquals(new ScoreCanvas(midlet, "Anna").scores, scoreCanvas.scores);
        assertFalse(Arrays.equals(new ScoreCanvas(midlet, "").scores, scoreCanvas.scores));
        midlet.onResultConfirmed();
        assertSame(menu, Phone.waitFor(ListScreen.class));
    }
}
