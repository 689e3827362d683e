import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * Item that holds other items in itemsList, lays them out and paints them through an ItemLayout,
 * and gives keys and commands to the focused one first.
 */
public class ItemContainer extends LayoutItem
{
    public final Vector itemsList = new Vector();
    // -1 means no item is focused.
    public int focusedIndex = -1;
    public LayoutItem focusedItem;
    public boolean allowCycling = true;
    public int minimumWidth;
    /**
     * When set, the next layout focuses autoFocusIndex, or the first item that takes the focus when
     * it is -1.
     */
    public boolean autoFocusEnabled;
    public int autoFocusIndex;
    protected final ItemLayout itemLayout = new ItemLayout();
    private AttributeSet focusedItemStyle;

    public ItemContainer(String label, boolean autoFocusEnabled, ItemStyle style, int autoFocusIndex)
    {
        super(style);
        this.autoFocusEnabled = autoFocusEnabled;
        this.autoFocusIndex = autoFocusIndex;
        itemLayout.container = this;
        itemLayout.applyAttributes(style);
    }

    public void setStyle(ItemStyle style, boolean styleLock)
    {
        setStyle(style);
        itemLayout.applyAttributes(style);
    }

    public int getFocusedIndex()
    {
        return focusedIndex;
    }

    public LayoutItem getFocusedItem()
    {
        return focusedItem;
    }

    public LayoutItem[] getItems()
    {
        LayoutItem[] items = new LayoutItem[itemsList.size()];
        itemsList.copyInto(items);
        return items;
    }

    public LayoutItem getChild(int index)
    {
        return (LayoutItem) itemsList.elementAt(index);
    }

    public int size()
    {
        return itemsList.size();
    }

    public void add(LayoutItem item)
    {
        item.parent = this;
        itemsList.addElement(item);
        requestInit();
    }

    public int getColumnCount()
    {
        if (itemLayout.layoutMode == 0)
        {
            return 1;
        }
        return itemLayout.columns;
    }

    /**
     * Containers do not scroll: their content starts at the top of the space they are given.
     */
    public int getScrollOffset()
    {
        return 0;
    }

    /**
     * The item that had the focus gets back the style it had before; the new one takes its focused
     * style and shows its commands.
     */
    public void focusChild(int index, LayoutItem item, int direction)
    {
        if (focusedItem != null)
        {
            focusedItem.defocus(focusedItemStyle);
        }
        focusedItemStyle = itemLayout.prepareItem(index, item, direction, null);
        focusedIndex = index;
        focusedItem = item;
        requestInit();
    }

    protected void initContent(int firstLineWidth, int availWidth)
    {
        if (autoFocusEnabled)
        {
            autoFocusEnabled = false;
            int index = autoFocusIndex;
            if (index < 0)
            {
                index = 0;
            }
            while ((index < size()) && (getChild(index).appearanceMode == 0))
            {
                index++;
            }
            if (index < size())
            {
                focusChild(index, getChild(index), 0);
            }
        }
        itemLayout.layoutItems(this, firstLineWidth, availWidth);
        contentWidth = itemLayout.contentWidth;
        contentHeight = itemLayout.contentHeight;
    }

    protected void paintContent(int x, int y, int width, Graphics g)
    {
        itemLayout.paintAll(this, x, y, x, x + width, g);
    }

    protected boolean handleKey(int keyCode, int gameAction)
    {
        if ((focusedItem != null) && focusedItem.handleKey(keyCode, gameAction))
        {
            return true;
        }
        return (size() > 0) && itemLayout.canNavigate(keyCode, gameAction);
    }

    /**
     * Key releases arrive here; they go to the focused item.
     */
    protected boolean handleKeyReleased(int keyCode, int gameAction)
    {
        return (focusedItem != null) && focusedItem.handleKeyReleased(keyCode, gameAction);
    }

    protected boolean handleCommand(Command command)
    {
        if ((focusedItem != null) && focusedItem.handleCommand(command))
        {
            return true;
        }
        return super.handleCommand(command);
    }
}
