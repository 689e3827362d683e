/*
 * Fills the whole area with one color, asking the ColorValue for it on each paint rather than once
 * at construction.
 */
import javax.microedition.lcdui.Graphics;

public class SolidBackground extends AbstractBackground
{
    private final ColorValue color;

    public SolidBackground(ColorValue color)
    {
        this.color = color;
    }

    public void paint(int x, int y, int width, int height, Graphics g)
    {
        g.setColor(color.getColor());
        g.fillRect(x, y, width, height);
    }
}
