/*
 * Keeps a list of ListItem entries with Choice-style selection, and the constructor fixes the
 * mode. An exclusive list keeps one selectedIndex. A multiple list lets each entry toggle and
 * swaps its item command between markCommand and cancelSelectionCommand. An implicit list,
 * accepted only as a screen element, confirms a pick by firing a command on the screen. Key
 * presses, key releases and commands all lead to setItemSelected or setItemChecked, followed by
 * notifyStateChanged or, for implicit lists, screen.fireCommand. The list sets itself as
 * itemCommandHandler, and commands it does not own go to listener, which setLeftCommand fills from
 * the earlier handler or setListener sets.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public class SelectableList extends ItemContainer implements ItemCommandHandler
{
    /**
     * Shared by all lists. In multiple mode an unchecked entry gets this as its default command
     * and a checked one gets cancelSelectionCommand, as set in setItemChecked.
     */
    public static final Command markCommand = new Command("Выделить", Command.ITEM, 9);

    public static final Command cancelSelectionCommand = new Command("Отменить выделение", Command.ITEM, 10);
    /**
     * -1 means nothing is selected. It is kept only in exclusive and implicit modes.
     */
    private int selectedIndex = -1;
    private boolean multiSelect;
    protected int selectionMode;
    /**
     * True only for implicit lists built as a screen element. Picking an entry then fires
     * leftCommand, or ListScreen.SELECT_COMMAND when leftCommand is null.
     */
    private boolean confirmOnSelect;
    private Command leftCommand;
    private ItemCommandHandler listener;

    public SelectableList(String title, int selectionMode, ListItem[] items, ItemStyle style, boolean screenElement)
    {
        super(title, false, style, -1);

        switch (selectionMode)
        {
            case Choice.EXCLUSIVE:
                break;
            case Choice.MULTIPLE:
                multiSelect = true;
                break;
            case Choice.IMPLICIT:
                // An implicit list that is not a screen element falls through to default and
                // throws, as any unknown mode does.
                if (screenElement)
                {
                    confirmOnSelect = true;
                    autoFocusEnabled = true;
                    break;
                }

            default:
                throw new IllegalArgumentException();
        }
        this.selectionMode = selectionMode;
        // A null array leaves the list empty.
        if (items != null)
        {
            for (int i = 0; i < items.length; i++)
            {
                append(items[i]);
            }
        }
    }

    protected static ListItem[] createItems(String[] texts, Image[] images, int choiceType, ItemStyle style)
    {
        // images may be null; otherwise its length must equal that of texts or
        // IllegalArgumentException is thrown. Entry i gets images[i] as its image.
        if ((images == null) || (images.length == texts.length))
        {
            ListItem[] items = new ListItem[texts.length];
            for (int i = 0; i < texts.length; i++)
            {
                Image image = null;
                if (images != null)
                {
                    image = images[i];
                }
                items[i] = new ListItem(texts[i], image, choiceType, style);
            }
            return items;
        }

        throw new IllegalArgumentException();
    }

    public ListItem getItem(int index)
    {
        return (ListItem) itemsList.get(index);
    }

    public int append(ListItem item)
    {
        return append(item, null);
    }

    public int append(ListItem item, ItemStyle style)
    {
        add(item);
        if (style != null)
        {
            item.setStyle(style);
        }

        // This is the index of the entry just added, the last slot of itemsList after add.
        int itemIndex = itemsList.size() - 1;

        // An exclusive entry that arrives already selected takes over the selection. With entry 0
        // selected, appending a selected entry deselects entry 0 and moves selectedIndex to the
        // new slot. Implicit lists skip this step, so a preselected entry there is not tracked.
        if ((selectionMode == Choice.EXCLUSIVE) && (item.selected))
        {
            if (selectedIndex != -1)
            {
                ListItem curItem =
                        (ListItem) getChild(selectedIndex);
                curItem.setSelected(false);
            }
            selectedIndex = itemIndex;
        }

        // Brings the entry's commands in line with its selected flag and routes its item commands
        // to this list.
        if (multiSelect)
        {
            setItemChecked(item, item.selected);
            item.setItemCommandHandler(this);
        }

        return itemIndex;
    }

    public int getSelectedIndex()
    {
        int retIndex = -1;
        // Multiple lists and empty lists always give -1. An implicit list returns the focused
        // entry whether or not it is selected, and other lists return the stored selectedIndex.
        if ((!multiSelect) && (itemsList.size() != 0))
        {
            if ((confirmOnSelect) && (focusedIndex != -1))
            {
                retIndex = focusedIndex;
            } else
            {
                retIndex = selectedIndex;
            }
        }
        return retIndex;
    }

    public void setItemSelected(int index, boolean selected)
    {
        // Multiple mode only checks or unchecks the entry at index.
        if (multiSelect)
        {
            ListItem item = (ListItem) itemsList.get(index);
            setItemChecked(item, selected);
        } else {
            // In single modes a deselect request is ignored, and because it returns here, no
            // re-init is requested.
            if (!selected)
            {
                return;
            }

            if (selectedIndex != -1)
            {
                ListItem selectedItem = (ListItem) itemsList.get(selectedIndex);
                selectedItem.setSelected(false);
            }

            // index -1 clears the selection. When the list has focus, focus moves to the new entry
            // at once if the list is laid out, or is queued through autoFocusIndex for the next
            // init.
            if (index != -1)
            {
                ListItem selectedItem = (ListItem) itemsList.get(index);
                selectedItem.setSelected(true);
                if (focused)
                {
                    if (initialized)
                    {
                        focusChild(index, selectedItem, 0);
                    } else
                    {
                        autoFocusEnabled = true;
                        autoFocusIndex = index;
                    }
                }
            }
            selectedIndex = index;
        }

        // Any applied change marks the list uninitialized and asks for a new init, so the layout
        // is rebuilt.
        if (initialized)
        {
            initialized = false;
            requestInit();
        }
    }

    protected boolean handleKey(int keyCode, int gameAction)
    {
        // Empty lists leave all keys to the superclass.
        if (itemsList.size() == 0) {
            return super.handleKey(keyCode, gameAction);
        }

        boolean selectPressed = getScreen().isSelectKey(keyCode, gameAction);

        boolean handled = super.handleKey(keyCode, gameAction);
        // Only keys the superclass did not use reach this list.
        if (!handled)
        {

            ListItem item = (ListItem) focusedItem;
            // The select key only marks the focused entry as pressed. Selection happens on release
            // in handleKeyReleased, which checks isPressed.
            if ((selectPressed) && (item != null))
            {
                item.notifyPressed();
                return true;
            }

            // number keys 1 to 9 pick the matching entry
            if ((keyCode >= Canvas.KEY_NUM1) && (keyCode <= Canvas.KEY_NUM9))
            {
                // '1' picks index 0; entries past the ninth cannot be reached by digit, and entries
                // with appearanceMode 0 are skipped.
                int index = keyCode - Canvas.KEY_NUM1;
                if ((index < itemsList.size()) && (getItem(index).appearanceMode != 0))
                {
                    setItemSelected(index, true);
                    // Implicit lists confirm at once by firing leftCommand or SELECT_COMMAND, and
                    // other lists report a state change.
                    if (confirmOnSelect)
                    {
                        BaseScreen screen = getScreen();
                        if (screen != null)
                        {
                            Command command;
                            if (leftCommand == null)
                            {
                                command = ListScreen.SELECT_COMMAND;
                            } else
                            {
                                command = leftCommand;
                            }

                            screen.fireCommand(command);
                        }
                    } else
                    {
                        notifyStateChanged();

                    }
                    notifyPressed();
                    return true;
                }
            }
        }
        return handled;
    }

    protected void setItemChecked(ListItem item, boolean checked)
    {
        // The selected flag is set first in any mode. The command swap below applies only to
        // multiple lists, so an entry's default command there always offers the opposite action.
        item.setSelected(checked);

        if (multiSelect)
        {
            if (checked)
            {
                item.removeCommand(markCommand);
                item.setDefaultCommand(cancelSelectionCommand);
            } else
            {
                item.removeCommand(cancelSelectionCommand);
                item.setDefaultCommand(markCommand);
            }
        }
    }

    /**
     * Takes the select path only when getScreen().isSelectKey accepts the released key, else the
     * superclass handles it. Multiple mode toggles the focused entry; other modes select it.
     */
    protected boolean handleKeyReleased(int keyCode, int gameAction)
    {
        if (getScreen().isSelectKey(keyCode, gameAction))
        {
            ListItem item = (ListItem) focusedItem;
            if (item != null)
            {
                if (multiSelect)
                {
                    setItemChecked(item, !item.selected);
                } else
                {
                    setItemSelected(focusedIndex, true);
                }

                // Implicit lists report choices through fired commands instead of state changes.
                if (selectionMode != Choice.IMPLICIT)
                {
                    notifyStateChanged();
                }

                // The command is fired only when the press started on this entry, so a release
                // alone selects the entry without confirming it.
                if (item.isPressed)
                {
                    item.notifyReleased();
                    if (confirmOnSelect)
                    {
                        BaseScreen screen = getScreen();
                        if (screen != null)
                        {
                            Command command;
                            if (leftCommand == null)
                            {
                                command = ListScreen.SELECT_COMMAND;
                            } else
                            {
                                command = leftCommand;
                            }
                            screen.fireCommand(command);
                        }
                    }
                }
            }
            return true;
        } else
        {
            return super.handleKeyReleased(keyCode, gameAction);
        }
    }

    /**
     * Makes cmd the default command, replacing SELECT_COMMAND (markCommand in multiple mode) and
     * any earlier left command. The handler in place before is saved as listener only once, so it
     * still gets commands this list does not handle.
     */
    public void setLeftCommand(Command cmd)
    {
        if (selectionMode == Choice.MULTIPLE)
        {
            removeCommand(markCommand);
        } else
        {
            removeCommand(ListScreen.SELECT_COMMAND);
        }
        if (leftCommand != null)
        {
            removeCommand(leftCommand);
        }

        // Only the first call saves the earlier handler, so a later call does not store this list
        // as its own listener.
        if (listener == null)
        {
            listener = itemCommandHandler;
        }

        addCommand(cmd);
        leftCommand = cmd;
        defaultCommand = cmd;
        // From here on this list handles item commands itself.
        itemCommandHandler = this;
    }

    public void setStyle(ItemStyle style, boolean styleLock)
    {
        super.setStyle(style, styleLock);

        // SELECT_COMMAND is added to an exclusive list only while it has no commands yet, so
        // repeated setStyle calls do not add it again.
        if ((selectionMode == Choice.EXCLUSIVE) && (commands == null))
        {
            addCommand(ListScreen.SELECT_COMMAND);

        }

        // Each call makes the list its own command handler again and leaves listener untouched.
        itemCommandHandler = this;
    }

    public void commandAction(Command cmd, LayoutItem item)
    {
        // Acts only when item is this list. Calls for any other item do nothing.
        if (item == this)
        {
            handleCommand(cmd);
        }
    }

    protected boolean handleCommand(Command cmd)
    {
        // SELECT_COMMAND, markCommand and leftCommand select the focused entry,
        // cancelSelectionCommand deselects it, anything else goes to listener. With nothing
        // focused or no listener, the superclass decides.
        if ((cmd != ListScreen.SELECT_COMMAND) && (cmd != markCommand) &&
            (cmd != leftCommand))
        {
            if (cmd == cancelSelectionCommand)
            {
                if (focusedIndex != -1)
                {
                    setItemSelected(focusedIndex, false);
                    if (selectionMode != Choice.IMPLICIT)
                    {
                        notifyStateChanged();

                    }
                    return true;
                }

            } else if (listener != null)
            {
                listener.commandAction(cmd, this);
                return true;

            }
        } else
        {
            if (focusedIndex != -1)
            {
                setItemSelected(focusedIndex, true);
                if (selectionMode != Choice.IMPLICIT)
                {
                    notifyStateChanged();
                }
                // Returns false for an implicit list and true for the other modes.
                return !confirmOnSelect;
            }
        }

        return super.handleCommand(cmd);
    }

    public void setListener(ItemCommandHandler listener)
    {
        // Sets the handler for commands this list does not own. Once it is set, setLeftCommand
        // keeps it instead of overwriting it.
        this.listener = listener;
    }
}
