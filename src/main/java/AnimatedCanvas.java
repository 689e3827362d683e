/**
 * GameCanvas whose animation advances by one tick() every tickInterval milliseconds.
 */
public abstract class AnimatedCanvas extends GameCanvas
{
    protected int tickInterval;

    public void start()
    {
        frameDelay = tickInterval;
        super.start();
    }

    protected void update()
    {
        tick();
    }

    protected abstract void tick();
}
