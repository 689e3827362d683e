/*
 * Exercises SelectableList in each selection mode on a BaseScreen that is not shown, pressing keys
 * through Phone.pressOn. Exclusive keeps one entry selected; multiple toggles entries and swaps
 * their mark and cancel commands. Implicit fires SELECT_COMMAND on FIRE or a digit, and commands
 * the list does not take go to its handler or listener.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.junit.Test;

public class SelectableListTest
{
    /**
     * lastCommand and lastSource record what the screen listener or the item handler last
     * received; tests reset lastCommand to null before checking that a key fired nothing.
     */
    private Command otherCommand;
    private Command lastCommand;
    private Object lastSource;

    @Before
    public void startGame() throws Exception
    {
        Phone.start();
        otherCommand = new Command("Другое", Command.SCREEN, 1);
    }

    private BaseScreen screenWith(int selectionMode)
    {
        String[] texts = {"Один", "Два", "Три"};
        SelectableList list = new SelectableList("Список", selectionMode,
                SelectableList.createItems(texts, null, selectionMode, StyleSheet.defaultStyle),
                StyleSheet.defaultStyle, true);
        BaseScreen screen = new BaseScreen(null, StyleSheet.defaultStyle, list);
        screen.setCommandListener(new CommandListener()
        {
            public void commandAction(Command command, Displayable displayable)
            {
                lastCommand = command;
            }
        });
        // The screen is painted once before any key, and Phone.pressOn paints again after every
        // key.
        Phone.paint(screen);
        return screen;
    }

    private ItemCommandHandler recorder()
    {
        return new ItemCommandHandler()
        {
            public void commandAction(Command command, LayoutItem item)
            {
                lastCommand = command;
                lastSource = item;
            }
        };
    }

    @Test
    public void exclusiveKeepsOneEntrySelected()
    {
        BaseScreen screen = screenWith(Choice.EXCLUSIVE);
        SelectableList list = (SelectableList) screen.container;
        // Each FIRE selects the focused entry and clears the earlier selection, so only one entry
        // stays selected.
        Phone.pressOn(screen, Canvas.DOWN);
        Phone.pressOn(screen, Canvas.FIRE);
        Phone.pressOn(screen, Canvas.DOWN);
        Phone.pressOn(screen, Canvas.FIRE);
        assertFalse(list.getItem(0).selected);
        assertTrue(list.getItem(1).selected);
        assertEquals(1, list.getSelectedIndex());

        // An entry selected before the list is built keeps its selection and becomes the list's
        // selected index.
        ListItem first = new ListItem("Один", null, Choice.EXCLUSIVE, StyleSheet.defaultStyle);
        first.setSelected(true);
        list = new SelectableList("Список", Choice.EXCLUSIVE, new ListItem[] {first}, StyleSheet.defaultStyle, true);
        assertTrue(first.selected);
        assertEquals(0, list.getSelectedIndex());
    }

    @Test
    public void multipleTogglesEntriesAndSwapsTheirCommands() throws Exception
    {
        BaseScreen screen = screenWith(Choice.MULTIPLE);
        SelectableList list = (SelectableList) screen.container;
        ListItem first = list.getItem(0);
        // Each unselected entry carries markCommand, and the focused entry's commands appear on
        // the screen.
        assertTrue(first.commands.contains(SelectableList.markCommand));
        Phone.pressOn(screen, Canvas.DOWN);
        assertTrue(Phone.commandsOf(screen).contains(SelectableList.markCommand));
        Phone.pressOn(screen, Canvas.FIRE);
        Phone.pressOn(screen, Canvas.DOWN);
        Phone.pressOn(screen, Canvas.FIRE);
        assertTrue(first.selected && list.getItem(1).selected);
        // Selecting swaps markCommand for cancelSelectionCommand on that entry, and the other
        // selected entries stay selected.
        assertTrue(first.commands.contains(SelectableList.cancelSelectionCommand));
        assertFalse(first.commands.contains(SelectableList.markCommand));
        assertTrue(Phone.commandsOf(screen).contains(SelectableList.cancelSelectionCommand));

        // The screen passes these commands to the focused entry, here entry 1: cancel clears it
        // and restores markCommand, and mark selects it again.
        screen.handleCommand(SelectableList.cancelSelectionCommand);
        assertFalse(list.getItem(1).selected);
        assertTrue(list.getItem(1).commands.contains(SelectableList.markCommand));
        screen.handleCommand(SelectableList.markCommand);
        assertTrue(list.getItem(1).selected);
        // In multiple mode getSelectedIndex gives -1 even with entries selected.
        assertEquals(-1, list.getSelectedIndex());
    }

    @Test
    public void implicitFiresOnFireAndDigitsSkippingEntriesWithoutFocus()
    {
        BaseScreen screen = screenWith(Choice.IMPLICIT);
        SelectableList list = (SelectableList) screen.container;
        // With appearanceMode 0, entry 1 takes no focus, so digit 2 fires nothing while digit 3
        // still fires for entry 2.
        list.getItem(1).appearanceMode = 0;
        Phone.pressOn(screen, Canvas.FIRE);
        assertSame(ListScreen.SELECT_COMMAND, lastCommand);
        assertEquals(0, list.getSelectedIndex());

        lastCommand = null;
        Phone.pressOn(screen, '2');
        assertNull(lastCommand);
        Phone.pressOn(screen, '3');
        assertSame(ListScreen.SELECT_COMMAND, lastCommand);
        assertEquals(2, list.getSelectedIndex());

        // With a left command set, a digit selects its entry and fires that command instead of
        // SELECT_COMMAND.
        list.setLeftCommand(otherCommand);
        Phone.pressOn(screen, '1');
        assertSame(otherCommand, lastCommand);
        assertEquals(0, list.getSelectedIndex());
    }

    @Test
    public void commandsTheListDoesNotHandleGoToItsListener()
    {
        SelectableList list = (SelectableList) screenWith(Choice.IMPLICIT).container;
        list.setItemCommandHandler(recorder());
        list.setLeftCommand(new Command("Левая", Command.OK, 1));
        // The list hands a command it does not handle to its item handler, with itself as the
        // source, and reports it as handled.
        assertTrue(list.handleCommand(otherCommand));
        assertSame(otherCommand, lastCommand);
        assertSame(list, lastSource);

        lastCommand = null;
        // Without a listener the command is reported unhandled and reaches no one; a new listener
        // receives it again.
        list.setListener(null);
        assertFalse(list.handleCommand(otherCommand));
        assertNull(lastCommand);
        list.setListener(recorder());
        assertTrue(list.handleCommand(otherCommand));
        assertSame(otherCommand, lastCommand);
    }

    /**
     * An implicit list constructed with false as its last argument throws
     * IllegalArgumentException; ListScreen and screenWith both pass true.
     */
    @Test(expected = IllegalArgumentException.class)
    public void implicitOutsideAScreenIsRefused()
    {
        new SelectableList("Список", Choice.IMPLICIT, null, StyleSheet.defaultStyle, false);
    }
}
