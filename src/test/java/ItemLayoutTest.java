/*
 * Checks how ItemContainer lays out its items, either in one column or in a grid whose column
 * count and widths come from style keys 4 and 5. It also checks how focus keys move through the
 * items, and that a move is refused when its target lies below the screen's available height.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class ItemLayoutTest
{
    @Before
    public void startGame() throws Exception
    {
        Phone.start();
    }

    /**
     * A container of count items, 30 by 40 pixels but the second, which is 50 wide, laid out 176
     * pixels wide with gaps of 4 between columns and 2 between rows; keys 4 and 5 as given.
     */
    private static ItemContainer laidOut(int count, short[] keys, Object[] values)
    {
        ItemStyle style = new ItemStyle(0, 0, 0, 0, 0, 0, 0, 0, 2, 4, 0, 0, null, null, null, keys, values);
        ItemContainer container = new ItemContainer(null, false, style, -1);
        for (int i = 0; i < count; i++)
        {
            Image image = Image.createImage(i == 1 ? 50 : 30, 40);
            container.add(new ListItem("", image, Choice.IMPLICIT, ItemStyle.EMPTY));
        }
        // Laying out at 176 by 176 sets each child's relativeX and relativeY, which the tests read
        // afterwards.
        container.getItemHeight(176, 176);
        return container;
    }

    private static ItemContainer grid(String widths)
    {
        return laidOut(7, new short[] {4, 5}, new Object[] {new Integer(3), widths});
    }

    private static int[] columnStarts(ItemContainer container)
    {
        return new int[] {container.getChild(0).relativeX, container.getChild(1).relativeX, container.getChild(2).relativeX};
    }

    @Test
    public void aSingleColumnStacksItemsWithTheVerticalGap()
    {
        ItemContainer container = laidOut(3, null, null);
        for (int i = 0; i < 3; i++)
        {
            assertEquals(0, container.getChild(i).relativeX);
            // Items 40 high plus the row gap of 2 put each item 42 below the one before.
            assertEquals(i * 42, container.getChild(i).relativeY);
        }
        assertEquals(1, container.getColumnCount());
    }

    /**
     * Worked starts: fitted columns are 30, 50 and 30 wide, so with the gap of 4 they begin at 0,
     * 34 and 88. Equal makes every column 50, giving 0, 54 and 108. Widths 40 and 64 give 0, 44
     * and 112.
     */
    @Test
    public void gridModesPlaceColumnsAsTheirWidthsSay()
    {
        // fitted: each column as wide as its widest item
        assertArrayEquals(new int[] {0, 34, 88}, columnStarts(grid("normal")));
        // equal: every column as wide as the widest item
        assertArrayEquals(new int[] {0, 54, 108}, columnStarts(grid("equal")));
        // fixed widths, and a list of the wrong length falls back to fitted
        assertArrayEquals(new int[] {0, 44, 112}, columnStarts(grid("40,64,64")));
        assertArrayEquals(new int[] {0, 34, 88}, columnStarts(grid("40,64")));
        ItemContainer container = grid("equal");
        assertEquals(3, container.getColumnCount());
        // Item 3 opens the second row at y 42, and item 6 opens the third at 84.
        assertEquals(0, container.getChild(3).relativeX);
        assertEquals(42, container.getChild(3).relativeY);
        assertEquals(84, container.getChild(6).relativeY);

        // fitted columns too wide for 100 pixels still count the unfinished last row
        container = grid("normal");
        container.requestInit();
        // 124 is three rows of 40 with two gaps of 2; the third row holds only item 6 of the
        // seven.
        assertEquals(124, container.getItemHeight(100, 100));
    }

    @Test
    public void navigationWrapsOnlyWithCyclingAndMovesByRowsInAGrid()
    {
        ItemContainer container = laidOut(3, null, null);
        new BaseScreen(null, StyleSheet.defaultStyle, container);
        for (int i = 0; i < 3; i++)
        {
            // Three DOWN presses end on item 2. A fourth wraps to item 0 while cycling is on, and
            // reports the key as handled.
            container.handleKey(0, Canvas.DOWN);
        }
        assertEquals(2, container.getFocusedIndex());
        assertTrue(container.handleKey(0, Canvas.DOWN));
        assertEquals(0, container.getFocusedIndex());

        // With cycling off, UP on item 0 and DOWN on item 2 both leave the focus where it is, and
        // DOWN reports the key as not handled.
        container.allowCycling = false;
        container.getItemHeight(176, 176);
        container.handleKey(0, Canvas.UP);
        assertEquals(0, container.getFocusedIndex());
        container.focusChild(2, container.getChild(2), 0);
        assertFalse(container.handleKey(0, Canvas.DOWN));
        assertEquals(2, container.getFocusedIndex());

        ItemContainer grid = grid("equal");
        new BaseScreen(null, StyleSheet.defaultStyle, grid);
        // In the three-column grid, DOWN from item 1 moves a whole row to item 4, and UP comes
        // back to item 1.
        grid.focusChild(1, grid.getChild(1), 0);
        grid.handleKey(0, Canvas.DOWN);
        assertEquals(4, grid.getFocusedIndex());
        grid.handleKey(0, Canvas.UP);
        assertEquals(1, grid.getFocusedIndex());
        // Item 5 is in column 2 of the second row, and no item lies below it, so DOWN without
        // cycling is refused.
        grid.focusChild(5, grid.getChild(5), 0);
        grid.allowCycling = false;
        grid.getItemHeight(176, 176);
        assertFalse(grid.handleKey(0, Canvas.DOWN));
        assertEquals(5, grid.getFocusedIndex());
    }

    @Test
    public void aMoveToAnItemBelowTheAvailableHeightIsRefused()
    {
        ItemContainer container = laidOut(3, null, null);
        BaseScreen screen = new BaseScreen(null, StyleSheet.defaultStyle, container);
        container.focusChild(0, container.getChild(0), 0);
        // The second item begins at y 42. The move to it is refused at an available height of 41
        // and allowed at 42.
        screen.availableHeight = 41;
        assertFalse(container.handleKey(0, Canvas.DOWN));
        screen.availableHeight = 42;
        assertTrue(container.handleKey(0, Canvas.DOWN));
    }
}
