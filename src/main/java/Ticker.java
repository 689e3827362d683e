/**
 * Something a screen advances on each of its ticks.
 */
public interface Ticker
{
    public void tick(long now, TickEvent event);
}
