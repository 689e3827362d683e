import javax.microedition.lcdui.Canvas;

/**
 * Full-screen canvas driven by a RenderThread: update and paint every frameDelay milliseconds from
 * start() until the canvas is hidden.
 */
public abstract class GameCanvas extends Canvas
{
    protected int frameDelay;
    protected int screenWidth;
    protected int screenHeight;
    private volatile boolean running;

    protected GameCanvas()
    {
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
    }

    public static boolean isRunning(GameCanvas canvas)
    {
        return canvas.running;
    }

    public void start()
    {
        running = true;
        new Thread(new RenderThread(this)).start();
    }

    protected void hideNotify()
    {
        running = false;
    }

    protected abstract void update();
}
