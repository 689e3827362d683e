import javax.microedition.lcdui.Graphics;

/**
 * Paints the area behind an item's border and content.
 */
public abstract class AbstractBackground
{
    public abstract void paint(int x, int y, int width, int height, Graphics g);
}
