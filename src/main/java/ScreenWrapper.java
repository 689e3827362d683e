import javax.microedition.lcdui.Canvas;

/**
 * A screen shown in place of another one, kept in wrapped; StyleSheet.setScreen records the wrapped
 * screen, not the wrapper, as the one to return to.
 */
public abstract class ScreenWrapper extends Canvas
{
    public Object wrapped;
}
