import javax.microedition.lcdui.Graphics;

/**
 * Paints around an item's padding; borderWidth pixels on each side are kept free for it.
 */
public abstract class AbstractBorder
{
    public final int borderWidth;

    protected AbstractBorder(int borderWidth)
    {
        this.borderWidth = borderWidth;
    }

    public abstract void paint(int x, int y, int width, int height, Graphics g);
}
