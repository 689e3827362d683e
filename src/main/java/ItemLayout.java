/*
 * Lays out, paints and moves focus among the children of an ItemContainer, either as one column or
 * as a grid whose column widths are equal, fitted to content or fixed by attributes.
 * applyAttributes turns the column count and width style into layoutMode and columns. layoutItems
 * then measures each child, stores its relative position, fills columnWidths and rowHeights, and
 * sets contentWidth and contentHeight. paintChildren and navigate read those positions and the
 * focusIndex and focusedItem captured during layout, so a layout run has to come before painting
 * or navigation. Focus changes go back to the container through focusChild.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;

public class ItemLayout
        extends LayoutBase {
    /**
     * -1 means no focused child. layoutItems copies the container's value, and prepareItem
     * overwrites it when a child takes focus.
     */
    protected int focusIndex;
    protected ItemContainer container;
    protected boolean attached;
    protected boolean dirty;
    /**
     * Set by layoutItems: 3 when any child has a non-zero appearanceMode, 0 otherwise.
     */
    protected int appearanceMode;
    /**
     * Painted after every other child, and compared in moveFocus so that moving onto the child
     * already focused returns null.
     */
    protected LayoutItem focusedItem;
    // 0 = single column, 1 = equal column widths, 2 = widths fitted to content, 3 = fixed widths
    protected int layoutMode;
    /**
     * Column count read from attribute 4. The grid code divides by it, so grid modes need a
     * positive value.
     */
    protected int columns;
    /**
     * One entry per column. In mode 3 applyAttributes fills it from the attribute list; in modes 1
     * and 2 layoutItems rebuilds it on every run.
     */
    protected int[] columnWidths;
    /**
     * Height of each grid row, taken from its tallest item, with rowCount entries.
     */
    protected int[] rowHeights;
    protected int rowCount;
    /**
     * Whether focus may wrap past either end. layoutItems recomputes it from the container on each
     * run.
     */
    protected boolean circular;
    protected boolean scrollable;
    /**
     * horizontalNav and verticalNav decide whether navigate handles LEFT/RIGHT and UP/DOWN.
     */
    protected boolean horizontalNav;
    protected boolean verticalNav;
    protected boolean enabled;

    /**
     * Starts as a single column with no focused child, with wrapping and both navigation
     * directions allowed until attributes or a layout run change them.
     */
    protected ItemLayout() {
        layoutMode = 0;
        this.focusIndex = -1;
        this.circular = true;
        this.scrollable = true;
        this.horizontalNav = true;
        this.verticalNav = true;

        this.enabled = true;
    }

    /**
     * Recomputes everything that painting and navigation read: child positions, column widths, row
     * heights, content size and focus state. parentItem must be an ItemContainer, and
     * firstLineWidth is used only for the single-column measurement.
     */
    protected void layoutItems(LayoutItem parentItem, int firstLineWidth, int availWidth) {
        ItemContainer itemContainer = (ItemContainer) parentItem;

        this.focusIndex = itemContainer.getFocusedIndex();
        this.focusedItem = itemContainer.getFocusedItem();
        this.circular = itemContainer.allowCycling;
        // no cycling inside a container that has several columns
        LayoutItem ancestor;
        // The walk starts at the parent, so this container's own column count does not stop
        // wrapping. It ends at the first multi-column ancestor or at the root.
        for (ancestor = itemContainer.parent;
             ((this.circular) && (ancestor != null));
             ancestor = ancestor.parent) {
            if (((ancestor instanceof ItemContainer)) && (((ItemContainer) ancestor).getColumnCount() > 1)) {
                this.circular = false;
                break;
            }
        }
        this.container = itemContainer;

        LayoutItem[] items = itemContainer.getItems();
        // A lone item is laid out as a single column even in grid modes. This matches the
        // items.length check in paintChildren and the size check in isLastRow.
        if ((this.layoutMode != 0) && (items.length > 1)) {
            this.horizontalNav = true;
            boolean fitColumns = this.layoutMode == 2;
            // Mode 3 keeps the widths parsed in applyAttributes; the other grid modes start from a
            // computed width.
            if (this.layoutMode != 3) {
                int columnWidth;
                if (fitColumns) {
                    // Mode 2 first measures every item against the whole usable row so that its
                    // natural width shows, while mode 1 splits the row evenly. With availWidth
                    // 176, 3 columns and gap 4, that gives 168 per column in mode 2 and 56 in mode
                    // 1.
                    columnWidth = availWidth - (this.columns - 1) * horizontalGap;
                } else {
                    columnWidth = (availWidth - (this.columns - 1) * horizontalGap) / this.columns;
                }
                this.columnWidths = new int[this.columns];
                int col = 0;
                while (col < this.columns) {
                    this.columnWidths[col] = columnWidth;
                    col++;
                }
            }
            // Rounds up, so 7 items in 3 columns give 3 rows, with one item in the last row.
            this.rowCount = (items.length / this.columns);
            if (items.length % this.columns != 0) {
                this.rowCount += 1;
            }
            this.rowHeights = new int[this.rowCount];

            int rowHeight = 0;
            int column = 0;
            int row = 0;
            int[] maxColumnWidths = null;
            if (fitColumns) {
                maxColumnWidths = new int[this.columns];
            }
            int maxItemWidth = 0;
            int y = 0;
            boolean hasInteractive = false;
            int x = 0;
            int index = 0;
            while (index < items.length) {
                LayoutItem item = items[index];
                int cellWidth = this.columnWidths[column];
                // The same cell width is passed as both first-line and available width, because
                // each grid cell holds a single item.
                int itemWidth = item.getItemWidth(cellWidth, cellWidth);
                int itemHeight = item.getItemHeight(cellWidth, cellWidth);
                if (item.appearanceMode != 0) {
                    hasInteractive = true;
                }
                if (itemHeight > rowHeight) {
                    rowHeight = itemHeight;
                }
                if ((fitColumns) &&
                        (itemWidth > maxColumnWidths[column])) {
                    maxColumnWidths[column] = itemWidth;
                }

                if (itemWidth > maxItemWidth) {
                    maxItemWidth = itemWidth;
                }
                column++;

                // This x leaves out the gaps and is overwritten by the final positioning loop. The
                // y set here stays final unless mode 2 has to narrow some columns.
                item.relativeX = x;
                item.relativeY = y;
                x += cellWidth;
                // Closing a row stores its tallest height and moves y down by that height plus
                // verticalGap.
                if (column == this.columns) {
                    column = 0;
                    x = 0;
                    this.rowHeights[row] = rowHeight;
                    y += rowHeight + verticalGap;
                    rowHeight = 0;
                    row++;
                }
                index++;
            }
            if (hasInteractive) {

                // 3 when any item can take focus (appearanceMode not 0), otherwise 0.
                this.appearanceMode = 3;
            } else {
                this.appearanceMode = 0;
            }
            // A partly filled last row is closed here, and its height is added without a gap.
            if (column != 0) {
                this.rowHeights[row] = rowHeight;
                y += rowHeight;
            }

            index = 0;
            if (fitColumns) {
                // available is the row width without gaps, and evenWidth is one column's share of
                // it. A column whose natural width fits within the share counts as narrow and
                // keeps that width.
                int available = availWidth - (this.columns - 1) * horizontalGap;
                int evenWidth = available / this.columns;
                int narrowTotal = 0;
                int wideColumns = this.columns;
                int total = 0;
                for (int col = 0; col < maxColumnWidths.length; col++) {
                    int width = maxColumnWidths[col];

                    if (width <= evenWidth) {
                        narrowTotal += width;
                        wideColumns--;
                    }
                    total += width;
                }
                // When all natural widths fit, they are used as they are. Otherwise the wide
                // columns share what the narrow ones leave. Example: available 168 and natural
                // widths 40, 100, 90 give evenWidth 56; only 40 is narrow, so the two wide columns
                // get (168 - 40) / 2 = 64 each. wideColumns cannot be zero here, because columns
                // that all fit their share could not add up to more than available.
                if (total <= available) {
                    this.columnWidths = maxColumnWidths;
                } else {
                    // columns wider than their share get the remaining space, their items are laid out again
                    int wideWidth = (available - narrowTotal) / wideColumns;
                    int[] newColumnWidths = new int[this.columns];

                    // Rows are measured again because an item re-measured at a narrower width may
                    // grow taller, which changes rowHeights and every y below it.
                    y = 0;
                    int col = 0;
                    int fitRow = 0;
                    int fitRowHeight = 0;
                    for (int i = 0; i < items.length; i++) {
                        LayoutItem item = items[i];
                        // These are the item's stored sizes. Only an item wider than wideWidth is
                        // measured again, at that width.
                        int itemWidth = item.itemWidth;
                        int itemHeight = item.itemHeight;
                        // Narrow columns keep their natural width. A wide column ends up as wide
                        // as its widest item after re-measuring.
                        if (maxColumnWidths[col] <= evenWidth) {
                            newColumnWidths[col] = maxColumnWidths[col];
                        } else {
                            if (itemWidth > wideWidth) {
                                itemWidth = item.getItemWidth(wideWidth, wideWidth);
                                itemHeight = item.getItemHeight(wideWidth, wideWidth);
                            }

                            if (itemWidth > newColumnWidths[col]) {
                                newColumnWidths[col] = itemWidth;
                            }
                        }

                        col++;
                        if (itemHeight > fitRowHeight) {
                            fitRowHeight = itemHeight;
                        }

                        // Only y is set in this pass; x comes from the final loop, which uses the
                        // new column widths.
                        item.relativeY = y;

                        if (col == this.columns) {
                            col = 0;
                            this.rowHeights[fitRow] = fitRowHeight;
                            y += fitRowHeight + verticalGap;
                            fitRowHeight = 0;
                            fitRow++;
                        }
                    }
                    if (col != 0) {
                        this.rowHeights[fitRow] = fitRowHeight;
                        y += fitRowHeight;
                    }
                    this.columnWidths = newColumnWidths;
                }
            } else if ((this.layoutMode == 1) && (!usesEqualWidths())) {
                // In equal mode without LAYOUT_EXPAND, every column becomes as wide as the widest
                // item instead of taking an even share of availWidth.
                for (int col = 0; col < this.columnWidths.length; col++) {
                    this.columnWidths[col] = maxItemWidth;
                }
            }

            // Final x positions include the gaps: widths 40, 64, 64 with gap 4 put the columns at
            // 0, 44 and 112.
            int itemX = 0;
            int col = 0;
            for (int i = 0; i < items.length; i++) {
                items[i].relativeX = itemX;
                itemX += this.columnWidths[col] + horizontalGap;
                col++;
                if (col == this.columns) {
                    col = 0;
                    itemX = 0;
                }
            }
            int totalWidth = 0;
            for (int i = 0; i < this.columnWidths.length; i++) {
                // Gaps lie only between columns: widths 40, 64, 64 with gap 4 give 176.
                totalWidth += this.columnWidths[i] + horizontalGap;
            }
            totalWidth -= horizontalGap;
            // UP and DOWN are handled only when the grid has more than one row.
            this.verticalNav = (this.rowCount > 1);
            this.contentWidth = totalWidth;
            this.contentHeight = y;
        } else {
            // In a single column, navigate ignores LEFT and RIGHT, and every item sits at x 0
            // below the previous one.
            this.horizontalNav = false;
            this.verticalNav = true;
            // When the container layout has LAYOUT_SHRINK, the focused item's current width is left
            // out of the content width.
            boolean shrink = (itemContainer.layout & Item.LAYOUT_SHRINK) != 0;
            int maxWidth = 0;
            int y = 0;
            boolean hasInteractive = false;
            for (int n = 0; n < items.length; n++) {
                LayoutItem item = items[n];

                int itemWidth = item.getItemWidth(firstLineWidth, availWidth);
                int itemHeight = item.getItemHeight(firstLineWidth, availWidth);

                if (item.appearanceMode != 0) {
                    hasInteractive = true;
                }
                // With LAYOUT_SHRINK, the focused item's width is skipped in this loop and
                // measured separately below in its unfocused state.
                if ((shrink) && (n == this.focusIndex)) {
                    itemWidth = 0;
                }
                if (itemWidth > maxWidth) {
                    maxWidth = itemWidth;
                }
                item.relativeY = y;
                item.relativeX = 0;
                // Each item adds its height plus verticalGap, so two items 20 high with gap 2 give
                // contentHeight 44.
                y += itemHeight + verticalGap;
            }


            if (hasInteractive) {

                this.appearanceMode = 3;
                // Under shrink, the content width uses the focused item's unfocused size, so
                // gaining focus does not widen the container. minimumWidth is applied only on this
                // path.
                if ((shrink) && (this.focusedItem != null)) {
                    LayoutItem focused = this.focusedItem;
                    focused.initialized = false;

                    // use the width of the focused item in its unfocused state
                    int focusedWidth;
                    // The focused flag is cleared just for this measurement and restored at once,
                    // with initialized reset on both sides of it.
                    if (focused.focused) {
                        focused.focused = false;
                        focusedWidth = focused.getItemWidth(availWidth, availWidth);
                        focused.initialized = false;
                        focused.focused = true;
                    } else {
                        focusedWidth = focused.itemWidth;
                    }
                    if (focusedWidth > maxWidth) {
                        maxWidth = focusedWidth;
                    }
                    if ((itemContainer.minimumWidth != 0) && (maxWidth < itemContainer.minimumWidth)) {
                        maxWidth = itemContainer.minimumWidth;
                    }
                }
            } else {
                // No child can take focus; moveFocus skips children whose appearanceMode is 0 in
                // the same way.
                this.appearanceMode = 0;
            }
            this.contentHeight = y;
            this.contentWidth = maxWidth;
        }
    }

    /**
     * Tests LAYOUT_EXPAND on this layout's own layout flags. In equal mode, a true result keeps
     * the even shares from the first pass.
     */
    protected boolean usesEqualWidths() {
        return (layout & Item.LAYOUT_EXPAND) != 0;
    }

    /**
     * Paints the container's children, passing the current clip of g so that children outside it
     * can be skipped.
     */
    protected void paintAll(LayoutItem item, int x, int y, int leftBorder, int rightBorder, Graphics g) {
        LayoutItem[] items = this.container.getItems();
        paintChildren(this.container, items, x, y, leftBorder, rightBorder, g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight(), g);
    }

    /**
     * Paints every child except the focused one in order, then the focused one last. In a grid,
     * each child's borders are its own cell; in a single column, all children share leftBorder and
     * rightBorder.
     */
    protected void paintChildren(ItemContainer itemContainer, LayoutItem[] items, int x, int y, int leftBorder, int rightBorder, int clipX, int clipY, int clipWidth, int clipHeight, Graphics g) {
        int focusLeft = leftBorder;
        int focusRight = rightBorder;
        int column;
        int index;
        if ((this.layoutMode != 0) && (items.length != 1)) {
            column = 0;
            for (index = 0; index < items.length; index++) {
                LayoutItem item = items[index];

                int itemX = x + item.relativeX;
                int itemY = y + item.relativeY;
                // The column counter runs alongside index, so each item gets the width of its own
                // column.
                int width = this.columnWidths[column];

                int left = itemX;
                int right = left + width;
                // Only the focused cell's bounds are kept here; the item itself is painted after
                // the loop.
                if (index == this.focusIndex) {
                    focusLeft = left;
                    focusRight = right;
                } else {
                    paintItemIfVisible(item, index, itemX, itemY, left, right, clipX, clipY, clipWidth, clipHeight, g);
                }
                column++;
                if (column == this.columns) {
                    column = 0;
                }
            }
        } else {
            for (column = 0; column < items.length; column++) {
                if (column != this.focusIndex) {
                    LayoutItem item = items[column];
                    paintItemIfVisible(item, column, x + item.relativeX, y + item.relativeY, leftBorder, rightBorder, clipX, clipY, clipWidth, clipHeight, g);
                }
            }
        }
        // the focused item is painted last so it lies on top
        if (this.focusedItem != null) {
            // focusLeft and focusRight keep the outer borders when no grid cell matched
            // focusIndex, as in single-column mode.
            paintItemIfVisible(this.focusedItem, this.focusIndex, x + this.focusedItem.relativeX, y + this.focusedItem.relativeY, focusLeft, focusRight, clipX, clipY, clipWidth, clipHeight, g);
        }
    }

    protected void paintItemIfVisible(LayoutItem item, int index, int x, int y, int leftBorder, int rightBorder, int clipX, int clipY, int clipWidth, int clipHeight, Graphics g) {
        // A child is vertically visible if its box overlaps the clip rows, or if internalX is not
        // -9999 and its internal area overlaps them. With clip y 100 and height 50, a child at y
        // 90 and 20 high passes, since 90 < 150 and 110 > 100.
        if (((y < clipY + clipHeight) && (y + item.itemHeight > clipY)) || ((item.internalX != -9999) && (y + item.internalY < clipY + clipHeight) && (y + item.internalY + item.internalHeight > clipY))) {

            // Horizontally, only the child's outer box is tested against the clip.
            if ((x < clipX + clipWidth) && (x + item.itemWidth > clipX)) {

                item.paint(x, y, leftBorder, rightBorder, g);
            }
        }
    }

    /**
     * Presses of numeric keys 6, 8, 4 and 2 are not handled. Returns the newly focused item or null.
     */
    protected LayoutItem navigate(int keyCode, int gameAction) {
        LayoutItem[] items = this.container.getItems();

        // right or down
        if (((this.horizontalNav) && (gameAction == Canvas.RIGHT) && (keyCode != Canvas.KEY_NUM6)) || ((this.verticalNav) && (gameAction == Canvas.DOWN) && (keyCode != Canvas.KEY_NUM8))) {


            // In a grid, DOWN skips a row: moveFocus adds columns - 1 and then steps once more, so
            // with 3 columns focus goes from index 1 to 4.
            if ((gameAction == Canvas.DOWN) && (this.layoutMode != 0)) {
                return moveFocus(true, this.columns - 1, items);
            }

            // RIGHT, or DOWN in a single column, moves to the next child that can take focus.
            return moveFocus(true, 0, items);
        }
        // left or up
        if (((this.horizontalNav) && (gameAction == Canvas.LEFT) && (keyCode != Canvas.KEY_NUM4)) || ((this.verticalNav) && (gameAction == Canvas.UP) && (keyCode != Canvas.KEY_NUM2))) {


            // UP mirrors DOWN: with 3 columns, focus goes from index 4 to 1.
            if ((gameAction == Canvas.UP) && (this.layoutMode != 0)) {
                return moveFocus(false, -(this.columns - 1), items);
            }

            // LEFT, or UP in a single column, moves to the previous child that can take focus.
            return moveFocus(false, 0, items);
        }
        return null;
    }

    /**
     * Finds the child offset + 1 steps from focusIndex in the given direction, skipping children
     * whose appearanceMode is 0, and hands it to focusItem. A null result means focus stays where
     * it is.
     */
    protected LayoutItem moveFocus(boolean forward, int offset, LayoutItem[] items) {
        LayoutItem item = null;
        boolean canWrap = this.circular;
        // Without wrapping, a row jump down from the last row is refused before any index is
        // computed.
        if ((!canWrap) && (forward) && (offset != 0) && (isLastRow(this.focusIndex))) {
            return null;
        }
        int i = this.focusIndex + offset;
        if (offset != 0) {
            if (!forward) {
                if (i < 0) {
                    if (canWrap) {
                        // A backward jump past the first item wraps by adding the item count.
                        i = items.length + i;
                    } else {
                        return null;
                    }
                }
            } else {
                // Forward offsets past the end wrap only with cycling.
                if (i >= items.length) {
                    if (canWrap) {
                        i -= items.length;
                    } else {
                        return null;
                    }
                }
            }
        }
        // skip items that can not take the focus, wrapping around at most once
        do {
            if (forward) {
                i++;
                if (i >= items.length) {
                    if (!canWrap) {
                        break;
                    }
                    // The one permitted wrap is used up here, so a second pass over an end stops
                    // the search even when no child can take focus.
                    canWrap = false;
                    i = 0;
                }
            } else {
                i--;
                if (i < 0) {
                    if (!canWrap) {
                        break;
                    }
                    canWrap = false;
                    i = items.length - 1;
                }
            }
            item = items[i];
        } while (item.appearanceMode == 0);
        // null covers three cases: a search that stopped before reading any item, one that ended
        // on a child that cannot take focus, and one that came back to the child already focused.
        if ((item == null) || (item.appearanceMode == 0) || (item == this.focusedItem)) {
            return null;
        }
        // With no screen or no current focus, the visible-height check below is skipped.
        BaseScreen screen = getLayoutHost();
        LayoutItem previous = this.focusedItem;
        if ((screen != null) && (previous != null) && (i > this.focusIndex)) {
            // A forward move to an item starting beyond availableHeight is refused.
            int itemTop = item.relativeY + this.container.getScrollOffset();
            if (itemTop > screen.availableHeight) {
                return null;
            }
        }
        // focusIndex and focusedItem are not updated here; prepareItem and the next layoutItems
        // run set them.
        focusItem(i, item);
        return item;
    }

    protected boolean isLastRow(int index) {
        if ((this.layoutMode != 0) && (this.container.size() > 1)) {
            // Integer division gives the row: with 3 columns and 3 rows, index 6 is in row 2, the
            // last one.
            return index / this.columns == this.rowCount - 1;
        }
        // With a single column or a single item, the last row is simply the last index.
        return index == this.container.size() - 1;
    }

    protected void focusItem(int index, LayoutItem item) {
        int direction;
        // direction is the DOWN or UP game action, and 0 when the index does not change.
        if (this.focusIndex < index) {
            // Direction depends only on the index, so a move to the right within a grid row also
            // reports DOWN.
            direction = Canvas.DOWN;
        } else if (this.focusIndex == index) {
            direction = 0;
        } else {
            direction = Canvas.UP;
        }
        notifyFocus(index, item, direction);
    }

    protected void notifyFocus(int index, LayoutItem item, int direction) {
        this.container.focusChild(index, item, direction);
    }

    /**
     * Attribute 4 sets the column count and selects fitted mode 2. Attribute 5 then picks the
     * width style: "equal" gives mode 1, "normal" keeps mode 2, and a comma list gives mode 3 with
     * those widths.
     */
    protected void applyAttributes(AttributeSet attributes) {
        super.applyAttributes(attributes);

        Integer columnCount = attributes.getIntProperty(4);
        if (columnCount != null) {
            this.columns = columnCount;
            this.layoutMode = 2;

            String widths = attributes.getProperty(5);
            if (widths != null) {

                if ("equal".equals(widths)) {
                    this.layoutMode = 1;
                } else if (!"normal".equals(widths)) {
                    String[] widthValues = StringUtil.split(widths, ',');
                    // A list whose length differs from the column count is dropped and fitted mode
                    // stays, so "40,64" with 3 columns keeps mode 2.
                    if (widthValues.length != this.columns) {

                        this.layoutMode = 2;
                    } else {

                        this.layoutMode = 3;
                        this.columnWidths = new int[this.columns];
                        for (int i = 0; i < widthValues.length; i++) {
                            // Integer.parseInt throws NumberFormatException for an entry that is
                            // not a plain integer, such as one with a leading space.
                            this.columnWidths[i] = Integer.parseInt(widthValues[i]);
                        }
                    }
                }
            }
        }
    }

    public void onShown() {
        // attached is set before super.onShown runs, so anything that call triggers already sees
        // the layout as attached.
        this.attached = true;
        super.onShown();
    }

    protected BaseScreen getLayoutHost() {
        return this.container.getScreen();
    }

    public boolean canNavigate(int keyCode, int gameAction) {
        // Not a pure query: when navigate succeeds, it has already moved focus through focusItem.
        return navigate(keyCode, gameAction) != null;
    }

    public AttributeSet prepareItem(int index, LayoutItem item, int direction, AttributeSet attributes) {
        // Records the new focus before asking the item to take it, then returns whatever the
        // item's focus call returns.
        this.focusIndex = index;
        this.focusedItem = item;
        return item.focus(attributes, direction);
    }
}
