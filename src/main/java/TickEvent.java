/**
 * Passed with every tick of a shown screen to the screen and the tickers it holds.
 */
public class TickEvent
{
}
