/**
 * A Ticker shown over a screen and advanced by it.
 */
public interface ChildTicker extends Ticker
{
}
