/*
 * Adapts a BaseScreen to CommandListener: each command event goes to the screen's handleCommand,
 * and the displayable that raised it is dropped.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

class CommandRelay
        implements CommandListener {
    private final BaseScreen screen;

    CommandRelay(BaseScreen screen) {
        this.screen = screen;
    }

    public void commandAction(Command command, Displayable displayable) {
        screen.handleCommand(command);
    }
}
