/**
 * A colour as 0xRRGGBB; with hasAlpha the top byte is kept as alpha, otherwise it is dropped.
 */
public class ColorValue
{
    private final int color;

    public ColorValue(int color, boolean hasAlpha)
    {
        this.color = hasAlpha ? color : color & 0xFFFFFF;
    }

    public int getColor()
    {
        return color;
    }
}
