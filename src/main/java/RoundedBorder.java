/*
 * Draws a border as borderWidth nested rounded rectangles in one color, each ring one pixel
 * further inside than the one before.
 */
import javax.microedition.lcdui.Graphics;

public class RoundedBorder extends AbstractBorder
{
    private final int color;
    private final int arcWidth;
    private final int arcHeight;

    public RoundedBorder(int color, int borderWidth, int arcWidth, int arcHeight)
    {
        super(borderWidth);
        this.color = color;
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
    }

    public void paint(int x, int y, int width, int height, Graphics g)
    {
        g.setColor(color);
        for (int i = 0; i < borderWidth; i++)
        {
            // The minus 1 keeps each outline inside width by height, because drawRoundRect covers
            // width plus one pixels. Ring i is then shrunk by i on every side.
            g.drawRoundRect(x + i, y + i, width - 1 - 2 * i, height - 1 - 2 * i, arcWidth, arcHeight);
        }
    }
}
