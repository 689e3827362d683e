/*
 * Holds the fixed look of an item or screen, which LayoutItem reads to measure and paint,
 * LayoutBase reads for the gaps between items and the layout bits, and BaseScreen reads for its
 * background. Extra attributes are kept in two parallel arrays, keys and values, which getObject
 * searches. getIntProperty and getProperty cast what getObject finds, and getTextColor chooses
 * between the two colour fields.
 */
import javax.microedition.lcdui.Font;

/**
 * The look of an item or screen: margins, paddings, layout bits (as MIDP's Item.LAYOUT_* values),
 * font, font colour, background and border, plus attributes stored under numeric keys, such as the
 * focused style under key 1.
 */
public class ItemStyle implements AttributeSet
{
    /**
     * Margins, layout bits and fontColor are 0, every padding and both gaps are 1, and the style
     * has the default font and no background, border or keyed attributes.
     */
    public static final ItemStyle DEFAULT = new ItemStyle(
            0, 0,
            0, 0,
            1, 1,
            1, 1,
            1, 1,
            0, 0,
            Font.getDefaultFont(),
            null, null,
            null, null);

    /**
     * Same as DEFAULT except that every padding and gap is also 0, so an item with this style and
     * no border is exactly as large as its content.
     */
    public static final ItemStyle EMPTY = new ItemStyle(
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            Font.getDefaultFont(),
            null, null,
            null, null);

    public String name;

    public final int marginLeft;
    public final int marginRight;
    public final int marginTop;
    public final int marginBottom;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingTop;
    public final int paddingBottom;
    /**
     * These two are not applied to the item itself; LayoutBase.applyAttributes takes them as the
     * vertical and horizontal gaps between a container's items.
     */
    public final int paddingVertical;
    public final int paddingHorizontal;
    public final int layout;
    public final int fontColor;
    /**
     * When set, it is the text colour in place of fontColor.
     */
    public final ColorValue fontColorValue;
    public final Font font;
    public final AbstractBackground background;
    public final AbstractBorder border;
    /**
     * The value for keys[i] is values[i], so values must be at least as long as keys; keys may be
     * null for a style without extra attributes.
     */
    private final short[] keys;
    private final Object[] values;

    public ItemStyle(int marginLeft, int marginRight, int marginTop, int marginBottom,
            int paddingLeft, int paddingRight, int paddingTop, int paddingBottom,
            int paddingVertical, int paddingHorizontal, int layout, int fontColor,
            ColorValue fontColorValue, Font font, AbstractBackground background, AbstractBorder border,
            short[] keys, Object[] values)
    {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.paddingVertical = paddingVertical;
        this.paddingHorizontal = paddingHorizontal;
        this.layout = layout;
        this.fontColor = fontColor;
        this.fontColorValue = fontColorValue;
        this.font = font;
        this.background = background;
        this.border = border;
        this.keys = keys;
        this.values = values;
    }

    /**
     * Passes fontColorValue as null, so getTextColor returns fontColor.
     */
    public ItemStyle(int marginLeft, int marginRight, int marginTop, int marginBottom,
            int paddingLeft, int paddingRight, int paddingTop, int paddingBottom,
            int paddingVertical, int paddingHorizontal, int layout, int fontColor,
            Font font, AbstractBackground background, AbstractBorder border,
            short[] keys, Object[] values)
    {
        this(marginLeft, marginRight, marginTop, marginBottom,
                paddingLeft, paddingRight, paddingTop, paddingBottom,
                paddingVertical, paddingHorizontal, layout, fontColor,
                null, font, background, border,
                keys, values);
    }

    /**
     * Returns the value stored under key, or null when the style has none.
     */
    public Object getObject(int key)
    {
        if (keys != null)
        {
            // This is a linear search, so when a key is listed twice the first entry wins.
            for (int i = 0; i < keys.length; i++)
            {
                if (keys[i] == key)
                {
                    return values[i];
                }
            }
        }
        return null;
    }

    public Integer getIntProperty(int key)
    {
        // The cast throws ClassCastException when the value stored under the key is not an
        // Integer.
        return (Integer) getObject(key);
    }

    public String getProperty(int key)
    {
        return (String) getObject(key);
    }

    public int getTextColor()
    {
        if (fontColorValue != null)
        {
            // A ColorValue built without hasAlpha has already dropped its top byte, so 0xFF112233
            // comes back as 0x112233.
            return fontColorValue.getColor();
        }
        return fontColor;
    }
}
