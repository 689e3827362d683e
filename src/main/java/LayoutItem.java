import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * Base of every item: measures itself from its style (margins, padding, border and content) and
 * keeps the size until initialized is cleared, paints background, border and content, takes the
 * focus, and holds commands that go to its handler.
 */
public abstract class LayoutItem
{
    public LayoutItem parent;
    /**
     * Set on the root container of a screen; other items find the screen through their parents.
     */
    public BaseScreen screen;
    public ItemStyle style;
    public int layout;
    public int relativeX;
    public int relativeY;
    public int itemWidth;
    public int itemHeight;
    // -9999 means the item has no internal area.
    public int internalX = -9999;
    public int internalY;
    public int internalHeight;
    // 0 means the item takes no focus.
    public int appearanceMode;
    public boolean initialized;
    public boolean focused;
    public boolean isPressed;
    protected int contentWidth;
    protected int contentHeight;
    // null until a command is added
    public Vector commands;
    public Command defaultCommand;
    public ItemCommandHandler itemCommandHandler;

    protected LayoutItem(ItemStyle style)
    {
        this.style = style;
        this.layout = style.layout;
    }

    /**
     * Sets contentWidth and contentHeight for the given widths, which are those of the item less its
     * margins, padding and border.
     */
    protected abstract void initContent(int firstLineWidth, int availWidth);

    protected abstract void paintContent(int x, int y, int width, Graphics g);

    public int getItemWidth(int firstLineWidth, int availWidth)
    {
        if (!initialized)
        {
            init(firstLineWidth, availWidth);
        }
        return itemWidth;
    }

    public int getItemHeight(int firstLineWidth, int availWidth)
    {
        if (!initialized)
        {
            init(firstLineWidth, availWidth);
        }
        return itemHeight;
    }

    protected void init(int firstLineWidth, int availWidth)
    {
        int horizontal = style.marginLeft + style.marginRight + style.paddingLeft + style.paddingRight + 2 * borderWidth();
        int vertical = style.marginTop + style.marginBottom + style.paddingTop + style.paddingBottom + 2 * borderWidth();
        initContent(firstLineWidth - horizontal, availWidth - horizontal);
        itemWidth = contentWidth + horizontal;
        // Expanded (0x800), right-aligned (2) and centred (3) items take the whole width and align
        // their content inside it.
        if (((layout & 0x800) != 0) || ((layout & 3) > 1))
        {
            itemWidth = availWidth;
        }
        itemHeight = contentHeight + vertical;
        initialized = true;
    }

    public void paint(int x, int y, int leftBorder, int rightBorder, Graphics g)
    {
        if (!initialized)
        {
            init(rightBorder - leftBorder, rightBorder - leftBorder);
        }
        int boxX = x + style.marginLeft;
        int boxY = y + style.marginTop;
        int boxWidth = itemWidth - style.marginLeft - style.marginRight;
        int boxHeight = itemHeight - style.marginTop - style.marginBottom;
        if (style.background != null)
        {
            style.background.paint(boxX, boxY, boxWidth, boxHeight, g);
        }
        if (style.border != null)
        {
            style.border.paint(boxX, boxY, boxWidth, boxHeight, g);
        }
        int border = borderWidth();
        paintContent(boxX + border + style.paddingLeft, boxY + border + style.paddingTop,
                boxWidth - 2 * border - style.paddingLeft - style.paddingRight, g);
    }

    private int borderWidth()
    {
        if (style.border == null)
        {
            return 0;
        }
        return style.border.borderWidth;
    }

    public void setStyle(ItemStyle style)
    {
        this.style = style;
        this.layout = style.layout;
        requestInit();
    }

    /**
     * Puts in focusStyle, or when it is null the style under key 1 of the current one, else
     * StyleSheet.focusedStyle; returns the style the item had, which defocus takes back.
     */
    public AttributeSet focus(AttributeSet focusStyle, int direction)
    {
        ItemStyle previous = style;
        if (focusStyle == null)
        {
            focusStyle = (ItemStyle) style.getObject(1);
        }
        if (focusStyle == null)
        {
            focusStyle = StyleSheet.focusedStyle;
        }
        setStyle((ItemStyle) focusStyle);
        focused = true;
        showCommands(true);
        return previous;
    }

    public void defocus(AttributeSet previousStyle)
    {
        showCommands(false);
        focused = false;
        setStyle((ItemStyle) previousStyle);
    }

    public BaseScreen getScreen()
    {
        if (parent != null)
        {
            return parent.getScreen();
        }
        return screen;
    }

    /**
     * Drops the measured size of this item and its parents, so the next paint lays them out again.
     */
    public void requestInit()
    {
        initialized = false;
        if (parent != null)
        {
            parent.requestInit();
        }
        else
        {
            notifyStateChanged();
        }
    }

    public void notifyStateChanged()
    {
        BaseScreen screen = getScreen();
        if (screen != null)
        {
            screen.repaint();
        }
    }

    public void notifyPressed()
    {
        isPressed = true;
        notifyStateChanged();
    }

    public void notifyReleased()
    {
        isPressed = false;
        notifyStateChanged();
    }

    protected boolean handleKey(int keyCode, int gameAction)
    {
        return false;
    }

    protected boolean handleKeyReleased(int keyCode, int gameAction)
    {
        return false;
    }

    /**
     * A command this item holds goes to its handler.
     */
    protected boolean handleCommand(Command command)
    {
        if ((commands != null) && commands.contains(command) && (itemCommandHandler != null))
        {
            itemCommandHandler.commandAction(command, this);
            return true;
        }
        return false;
    }

    /**
     * While the item has the focus its commands are shown on the screen.
     */
    public void addCommand(Command command)
    {
        if (commands == null)
        {
            commands = new Vector();
        }
        if (!commands.contains(command))
        {
            commands.addElement(command);
        }
        if (focused)
        {
            showCommand(command, true);
        }
    }

    public void removeCommand(Command command)
    {
        if (commands != null)
        {
            commands.removeElement(command);
        }
        if (defaultCommand == command)
        {
            defaultCommand = null;
        }
        if (focused)
        {
            showCommand(command, false);
        }
    }

    public void setDefaultCommand(Command command)
    {
        defaultCommand = command;
        addCommand(command);
    }

    public void setItemCommandHandler(ItemCommandHandler handler)
    {
        itemCommandHandler = handler;
    }

    private void showCommands(boolean show)
    {
        if (commands != null)
        {
            for (int i = 0; i < commands.size(); i++)
            {
                showCommand((Command) commands.elementAt(i), show);
            }
        }
    }

    private void showCommand(Command command, boolean show)
    {
        BaseScreen screen = getScreen();
        if (screen == null)
        {
            return;
        }
        if (show)
        {
            screen.addCommand(command);
        }
        else
        {
            screen.removeCommand(command);
        }
    }
}
