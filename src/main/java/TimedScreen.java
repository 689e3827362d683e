/*
 * Shows a screen that returns to whatever was displayed before it, either when a command fires or
 * on its own once idleLimit milliseconds have passed since it was shown. showNotify records the
 * start time and the previous displayable, tick checks the elapsed time, and commandAction
 * switches back once and clears the target. The number of added commands decides whether the
 * default OK command is shown and whether the automatic return stays active.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class TimedScreen
  extends BaseScreen
  implements CommandListener
{
  public static final Command timeoutCommand = StyleSheet.okCommand;
  
  // milliseconds shown before the automatic return; -2 disables it
  private int idleLimit = 3000;
  
  private long lastActivity;
  private ChildTicker overlay;
  private Ticker auxiliary;
  protected Displayable returnScreen;
  private int commandCount;
  
  public void addCommand(Command command)
  {
    super.removeCommand(timeoutCommand);
    super.addCommand(command);
    this.commandCount += 1;
    // A second command turns off the automatic return for good; removing commands later does not
    // restore idleLimit.
    if (this.commandCount > 1) {
      this.idleLimit = -2;
    }
  }
  
  public void removeCommand(Command command)
  {
    super.removeCommand(command);
    this.commandCount -= 1;
    // When the count drops back to zero, the default command is added again.
    if (this.commandCount == 0) {
      super.addCommand(timeoutCommand);
    }
  }
  
  public void setCommandListener(CommandListener listener)
  {
    if (listener == null) {
      super.setCommandListener(this);
    } else {
      super.setCommandListener(listener);
    }
  }
  
  public void tick(long now, TickEvent event)
  {
    super.tick(now, event);
    if (this.overlay != null) {
      this.overlay.tick(now, event);
    }
    if (this.auxiliary != null) {
      this.auxiliary.tick(now, event);
    }
    if ((this.idleLimit != -2) && (now - this.lastActivity > this.idleLimit)) {
      commandAction(timeoutCommand, this);
    }
  }
  
  public void commandAction(Command command, Displayable displayable)
  {
    if (this.returnScreen == null) {
      return;
    }
    Displayable previous = this.returnScreen;
    // Clearing the target before switching makes later ticks and commands do nothing until
    // showNotify records a new one.
    this.returnScreen = null;
    StyleSheet.setScreen(StyleSheet.display, previous);
  }
  
  public void showNotify()
  {
    this.lastActivity = System.currentTimeMillis();
    if (this.returnScreen == null)
    {
      Displayable current = StyleSheet.display.getCurrent();
      // Neither the screen itself nor an empty display is stored as the return target, and a
      // target already held is kept across repeated showNotify calls.
      if ((current != this) && (current != null)) {
        this.returnScreen = current;
      }
    }
    super.showNotify();
  }
  
  public void drawTo(AttributeSet attributes)
  {
    super.drawTo(attributes);
  }
}
