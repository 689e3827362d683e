import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fills the area with color unless it is -1, then draws the image at the point of the area that the
 * Graphics anchor names, moved by offsetX and offsetY. The image comes from StyleSheet.loadImage on
 * every paint, so styles naming the same path share one cached image.
 */
public class PictureBackground extends AbstractBackground
{
    private final int color;
    private final String imagePath;
    private final int anchor;
    private final int offsetX;
    private final int offsetY;

    public PictureBackground(int color, String imagePath, int anchor, int offsetX, int offsetY)
    {
        this.color = color;
        this.imagePath = imagePath;
        this.anchor = anchor;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void paint(int x, int y, int width, int height, Graphics g)
    {
        if (color != -1)
        {
            g.setColor(color);
            g.fillRect(x, y, width, height);
        }
        Image image;
        try
        {
            image = StyleSheet.loadImage(imagePath, this, true);
        }
        catch (IOException e)
        {
            return;
        }
        int imageX = x + offsetX;
        int imageY = y + offsetY;
        if ((anchor & Graphics.HCENTER) != 0)
        {
            imageX += width / 2;
        }
        else if ((anchor & Graphics.RIGHT) != 0)
        {
            imageX += width;
        }
        if ((anchor & Graphics.VCENTER) != 0)
        {
            imageY += height / 2;
        }
        else if ((anchor & Graphics.BOTTOM) != 0)
        {
            imageY += height;
        }
        g.drawImage(image, imageX, imageY, anchor);
    }
}
