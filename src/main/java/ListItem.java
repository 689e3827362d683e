/*
 * Measures and draws one list entry or form text. initContent resolves the image, wraps the text
 * to the width left beside the image and the mark, and records the content size; paintContent then
 * draws the mark, the image and those lines. lines is filled only by initContent, so paintContent
 * depends on LayoutItem.paint having run init first.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An entry of a list, or a text of a form: its text wrapped to the width, its image, and in
 * EXCLUSIVE and MULTIPLE lists a mark for selected.
 */
public class ListItem extends LayoutItem
{
    public boolean selected;
    private final String text;
    private final Image image;
    private final int choiceType;
    private String[] lines;

    public ListItem(String text, Image image, int choiceType, ItemStyle style)
    {
        super(style);
        this.text = text;
        this.image = image;
        this.choiceType = choiceType;
        appearanceMode = 1;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
        // Selection does not change the item's size, so only a repaint is requested, not
        // requestInit.
        notifyStateChanged();
    }

    /**
     * Without an image of its own the item shows the one its style names under key 6, where
     * %INDEX% stands for its index in the list.
     */
    private Image getImage()
    {
        if (image != null)
        {
            return image;
        }
        String path = style.getProperty(6);
        if (path == null)
        {
            return null;
        }
        int at = path.indexOf("%INDEX%");
        if ((at != -1) && (parent != null))
        {
            // Only the first %INDEX% is replaced, and 7 is its length; "icon%INDEX%.png" on the
            // third item of its container becomes "icon2.png".
            path = path.substring(0, at) + ((ItemContainer) parent).itemsList.indexOf(this) + path.substring(at + 7);
        }
        try
        {
            // getImage runs in both initContent and paintContent, so the path is worked out again
            // on each call; a failed load just leaves the item without an image.
            return StyleSheet.loadImage(path, this, true);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    private Font getFont()
    {
        if (style.font == null)
        {
            return Font.getDefaultFont();
        }
        return style.font;
    }

    private int getMarkWidth()
    {
        if (choiceType == Choice.IMPLICIT)
        {
            return 0;
        }
        // The mark is a square as wide as one font line, for example 16 px for a 16 px font.
        return getFont().getHeight();
    }

    protected void initContent(int firstLineWidth, int availWidth)
    {
        Font font = getFont();
        Image picture = getImage();
        int pictureWidth = 0;
        int pictureHeight = 0;
        if (picture != null)
        {
            pictureWidth = picture.getWidth();
            pictureHeight = picture.getHeight();
        }
        // A line gets the width left after the image and the mark: 120 px available, a 20 px image
        // and a 16 px mark leave 84 px.
        lines = wrap(text, font, availWidth - pictureWidth - getMarkWidth());
        int textWidth = 0;
        for (int i = 0; i < lines.length; i++)
        {
            textWidth = Math.max(textWidth, font.stringWidth(lines[i]));
        }
        contentWidth = getMarkWidth() + pictureWidth + textWidth;
        // contentWidth can exceed availWidth when a single word is wider than the wrap width.
        contentHeight = Math.max(pictureHeight, lines.length * font.getHeight());
    }

    /**
     * The image stands on the left, or on the right when key 7 of the style is 1; the lines are
     * aligned by the style's layout in the space beside it, and against an image on the right.
     */
    protected void paintContent(int x, int y, int width, Graphics g)
    {
        Font font = getFont();
        int left = x;
        int right = x + width;
        g.setColor(style.getTextColor());
        if (choiceType != Choice.IMPLICIT)
        {
            // For a 16 px font the outline is 12 px, drawn 2 px below the top, and the selected
            // fill is 9 px, inset by 2 px.
            int size = font.getHeight() - 4;
            if (choiceType == Choice.EXCLUSIVE)
            {
                g.drawArc(left, y + 2, size, size, 0, 360);
                if (selected)
                {
                    g.fillArc(left + 2, y + 4, size - 3, size - 3, 0, 360);
                }
            }
            else
            {
                g.drawRect(left, y + 2, size, size);
                if (selected)
                {
                    g.fillRect(left + 2, y + 4, size - 3, size - 3);
                }
            }
            left += getMarkWidth();
        }
        Image picture = getImage();
        Integer side = style.getIntProperty(7);
        // Key 7 matters only when there is an image; any other value, or no value, puts the image
        // on the left.
        boolean pictureOnRight = (picture != null) && (side != null) && (side.intValue() == 1);
        if (picture != null)
        {
            if (pictureOnRight)
            {
                right -= picture.getWidth();
                g.drawImage(picture, right, y, Graphics.TOP | Graphics.LEFT);
            }
            else
            {
                g.drawImage(picture, left, y, Graphics.TOP | Graphics.LEFT);
                left += picture.getWidth();
            }
        }
        g.setFont(font);
        // Centres the lines against a taller image; contentHeight 40 with two 16 px lines starts 4
        // px down.
        int lineY = y + (contentHeight - lines.length * font.getHeight()) / 2;
        for (int i = 0; i < lines.length; i++)
        {
            int lineX = left;
            // With 100 px between left and right and a 60 px line, a centred layout (3) shifts the
            // line by 20 px, and a right-aligned layout (2) or an image on the right shifts it by
            // 40 px.
            int space = right - left - font.stringWidth(lines[i]);
            if ((layout & 3) == 3)
            {
                lineX += space / 2;
            }
            else if (((layout & 3) == 2) || pictureOnRight)
            {
                lineX += space;
            }
            g.drawString(lines[i], lineX, lineY, Graphics.TOP | Graphics.LEFT);
            lineY += font.getHeight();
        }
    }

    /**
     * Wraps greedily: words join the line while it still fits. A word that does not fit starts a
     * new line even when it alone is wider than width, so words are never split.
     */
    private static String[] wrap(String text, Font font, int width)
    {
        Vector lines = new Vector();
        String[] words = StringUtil.split(text, ' ');
        String line = words[0];
        for (int i = 1; i < words.length; i++)
        {
            String longer = line + ' ' + words[i];
            if (font.stringWidth(longer) > width)
            {
                lines.addElement(line);
                line = words[i];
            }
            else
            {
                line = longer;
            }
        }
        lines.addElement(line);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
