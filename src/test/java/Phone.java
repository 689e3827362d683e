import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game once per test JVM on MicroEmulator's headless device, presses its keys and chooses
 * commands the way the device does, and waits for screens.
 */
final class Phone
{
    static Knutschtest midlet;

    private Phone()
    {
    }

    static synchronized Knutschtest start() throws InterruptedException
    {
        if (midlet == null)
        {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Knutschtest"});
            waitFor(ListScreen.class);
            midlet = (Knutschtest) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    private static DisplayAccess device()
    {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /**
     * Presses and releases the key of a game action (Canvas.FIRE, Canvas.DOWN, ...) or, for other
     * values, the key with that code.
     */
    static void press(int key) throws InterruptedException
    {
        int keyCode = keyCode((Canvas) StyleSheet.display.getCurrent(), key);
        device().keyPressed(keyCode);
        device().keyReleased(keyCode);
        settle();
    }

    private static int keyCode(Canvas screen, int key)
    {
        if (key < Canvas.KEY_NUM0)
        {
            return screen.getKeyCode(key);
        }
        return key;
    }

    /**
     * Presses and releases a key on a screen that is not shown, then paints it as the device would.
     */
    static void pressOn(BaseScreen screen, int key)
    {
        screen.keyPressed(keyCode(screen, key));
        screen.keyReleased(keyCode(screen, key));
        paint(screen);
    }

    static void paint(BaseScreen screen)
    {
        screen.paint(Image.createImage(screen.getWidth(), screen.getHeight()).getGraphics());
    }

    static Vector commandsOf(Displayable screen) throws Exception
    {
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        return (Vector) getCommands.invoke(screen);
    }

    static void choose(Command command) throws InterruptedException
    {
        device().commandAction(command, StyleSheet.display.getCurrent());
        settle();
    }

    /**
     * Returns once the device has handled every event sent before. A new screen drops the events
     * still queued, so the marker is sent again until one runs.
     */
    static void settle() throws InterruptedException
    {
        final boolean[] ran = new boolean[1];
        Runnable marker = new Runnable()
        {
            public void run()
            {
                synchronized (ran)
                {
                    ran[0] = true;
                    ran.notifyAll();
                }
            }
        };
        synchronized (ran)
        {
            for (int i = 0; (i < 25) && !ran[0]; i++)
            {
                StyleSheet.display.callSerially(marker);
                ran.wait(200);
            }
        }
    }

    /**
     * Waits up to five seconds for a screen of the given class to be current and returns it.
     */
    static Displayable waitFor(Class type) throws InterruptedException
    {
        for (int i = 0; i < 500; i++)
        {
            Displayable current = StyleSheet.display == null ? null : StyleSheet.display.getCurrent();
            if (type.isInstance(current))
            {
                return current;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + type.getName() + " shown, but " + StyleSheet.display.getCurrent());
    }
}
