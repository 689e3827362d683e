import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas that paints its style's background, a title bar in StyleSheet.titleStyle and a container of
 * items below it, and hands keys and commands to that container. While the screen is shown, tick
 * runs about every 100 ms.
 */
public class BaseScreen extends Canvas
{
    /**
     * The height left for the container below the title.
     */
    public int availableHeight;
    protected ItemStyle style;
    protected final ItemContainer container;
    private final ListItem titleItem;
    private CommandListener listener;
    private Timer tickTimer;

    public BaseScreen()
    {
        this(null, StyleSheet.defaultStyle, new ItemContainer(null, false, StyleSheet.defaultStyle, -1));
    }

    protected BaseScreen(String title, ItemStyle style, ItemContainer container)
    {
        drawTo(style);
        this.container = container;
        container.screen = this;
        container.focused = true;
        if (title == null)
        {
            titleItem = null;
        }
        else
        {
            titleItem = new ListItem(title, null, Choice.IMPLICIT, StyleSheet.titleStyle);
        }
        // Every command goes through handleCommand, so the focused item sees it before the listener.
        super.setCommandListener(new CommandRelay(this));
        availableHeight = getHeight() - getTitleHeight();
    }

    /**
     * Takes the screen's style.
     */
    public void drawTo(AttributeSet attributes)
    {
        style = (ItemStyle) attributes;
        repaint();
    }

    private int getTitleHeight()
    {
        if (titleItem == null)
        {
            return 0;
        }
        return titleItem.getItemHeight(getWidth(), getWidth());
    }

    protected void paint(Graphics g)
    {
        int width = getWidth();
        int top = getTitleHeight();
        availableHeight = getHeight() - top;
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, width, getHeight());
        if (style.background != null)
        {
            style.background.paint(0, 0, width, getHeight(), g);
        }
        if (titleItem != null)
        {
            titleItem.paint(0, 0, 0, width, g);
        }
        // A vertically centred screen (layout bits 0x30) centres its container below the title.
        int y = top;
        if ((style.layout & 0x30) == 0x30)
        {
            y += (availableHeight - container.getItemHeight(width, width)) / 2;
        }
        container.paint(0, y, 0, width, g);
    }

    /**
     * The container gets the key with its game action; a release goes to handleKeyReleased.
     */
    protected void keyPressed(int keyCode)
    {
        container.handleKey(keyCode, getGameAction(keyCode));
        repaint();
    }

    protected void keyReleased(int keyCode)
    {
        container.handleKeyReleased(keyCode, getGameAction(keyCode));
        repaint();
    }

    public boolean isSelectKey(int keyCode, int gameAction)
    {
        return gameAction == FIRE;
    }

    public void setCommandListener(CommandListener listener)
    {
        this.listener = listener;
    }

    /**
     * The focused item is offered the command first, then the listener gets it with this screen.
     */
    public void handleCommand(Command command)
    {
        if (!container.handleCommand(command))
        {
            fireCommand(command);
        }
    }

    /**
     * Hands the command to the listener as if it had been chosen on this screen.
     */
    public void fireCommand(Command command)
    {
        if (listener != null)
        {
            listener.commandAction(command, this);
        }
    }

    protected void showNotify()
    {
        container.itemLayout.onShown();
        tickTimer = new Timer();
        tickTimer.schedule(new TimerTask()
        {
            public void run()
            {
                tick(System.currentTimeMillis(), new TickEvent());
            }
        }, 100, 100);
    }

    protected void hideNotify()
    {
        if (tickTimer != null)
        {
            tickTimer.cancel();
            tickTimer = null;
        }
    }

    public void tick(long now, TickEvent event)
    {
        repaint();
    }
}
