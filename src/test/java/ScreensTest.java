/*
 * Checks the screens as shown: the main menu's painted colors, and the about screen leaving only
 * on its back command. It also checks TimedScreen, which goes back to the previous screen by
 * itself or on a command, does so only once, and stays while it holds two commands.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class ScreensTest
{
    private ListScreen menu;

    @Before
    public void showMainMenu() throws Exception
    {
        Phone.start().showMainMenu();
        menu = (ListScreen) Phone.waitFor(ListScreen.class);
    }

    @Test
    public void theMainMenuPaintsItsBackgroundTitleAndFocusedEntry()
    {
        Image image = Image.createImage(menu.getWidth(), menu.getHeight());
        menu.paint(image.getGraphics());
        int[] pixels = new int[menu.getWidth() * menu.getHeight()];
        image.getRGB(pixels, 0, menu.getWidth(), 0, 0, menu.getWidth(), menu.getHeight());
        // the title bar, hg1.png below it and igg.png beside the picture of the focused entry
        assertEquals(0xE2001A, pixels[menu.getWidth() + 1] & 0xFFFFFF);
        assertEquals(0xF6D5E0, pixels[pixels.length - menu.getWidth()] & 0xFFFFFF);
        // The focused entry's highlight color has no fixed position, so every pixel is searched
        // for it.
        boolean focusShown = false;
        for (int i = 0; i < pixels.length; i++)
        {
            focusShown |= (pixels[i] & 0xFFFFFF) == 0xFFE040;
        }
        assertTrue(focusShown);
    }

    @Test
    public void aboutGoesBackToTheMenuOnItsBackCommandOnly() throws Exception
    {
        Phone.press('2');
        AboutScreen about = (AboutScreen) Phone.waitFor(AboutScreen.class);
        // A command other than backCommand leaves the about screen current.
        Phone.choose(new Command("Другое", Command.SCREEN, 1));
        assertSame(about, StyleSheet.display.getCurrent());
        Phone.choose(about.backCommand);
        assertSame(menu, Phone.waitFor(ListScreen.class));
    }

    @Test
    public void timedScreenReturnsOnceOnACommand() throws Exception
    {
        TimedScreen timed = new TimedScreen();
        Command first = new Command("Один", Command.SCREEN, 1);
        timed.addCommand(first);
        timed.addCommand(new Command("Два", Command.SCREEN, 2));
        timed.setCommandListener(null);
        StyleSheet.setScreen(StyleSheet.display, timed);
        Phone.waitFor(TimedScreen.class);
        Phone.choose(first);
        assertSame(menu, Phone.waitFor(ListScreen.class));
        // Key 2 on the menu opens the about screen, which becomes the screen a second return would
        // have to leave.
        Phone.press('2');
        AboutScreen about = (AboutScreen) Phone.waitFor(AboutScreen.class);
        // A command sent after the timed screen has already returned does nothing, so the about
        // screen stays current.
        timed.commandAction(first, timed);
        Phone.settle();
        assertSame(about, StyleSheet.display.getCurrent());
    }

    @Test
    public void timedScreenReturnsByItselfUntilASecondCommandIsAdded() throws Exception
    {
        TimedScreen timed = new TimedScreen();
        StyleSheet.setScreen(StyleSheet.display, timed);
        Phone.waitFor(TimedScreen.class);
        // After 300 ms the timed screen is still up; the wait of up to five seconds then sees it
        // return to the menu by itself.
        Thread.sleep(300);
        assertSame(timed, StyleSheet.display.getCurrent());
        assertSame(menu, Phone.waitFor(ListScreen.class));

        timed = new TimedScreen();
        Command first = new Command("Один", Command.SCREEN, 1);
        Command second = new Command("Два", Command.SCREEN, 2);
        timed.addCommand(first);
        timed.addCommand(second);
        StyleSheet.setScreen(StyleSheet.display, timed);
        Phone.waitFor(TimedScreen.class);
        Thread.sleep(300);
        // Holding two commands, it is still shown after the same 300 ms.
        assertSame(timed, StyleSheet.display.getCurrent());

        // timeoutCommand stays absent while any command remains, and comes back once the last one
        // is removed.
        timed.removeCommand(first);
        assertTrue(!Phone.commandsOf(timed).contains(TimedScreen.timeoutCommand));
        timed.removeCommand(second);
        assertTrue(Phone.commandsOf(timed).contains(TimedScreen.timeoutCommand));
    }
}
