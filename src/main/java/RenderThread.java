/**
 * Runs the frame loop of a GameCanvas for as long as GameCanvas.isRunning allows. Each pass
 * updates the canvas, repaints it and waits for painting to finish, then sleeps for whatever is
 * left of frameDelay milliseconds.
 */
class RenderThread
        implements Runnable {
    private final GameCanvas owner;

    RenderThread(GameCanvas canvas) {
        owner = canvas;
    }

    public void run() {
        while (GameCanvas.isRunning(owner)) {
            long frameStart = System.currentTimeMillis();
            owner.update();
            owner.repaint();
            owner.serviceRepaints();
            long elapsed = System.currentTimeMillis() - frameStart;
            // sleep away the rest of the frame to keep a steady frame rate
            if (elapsed < owner.frameDelay) {
                try {
                    Thread.sleep(owner.frameDelay - elapsed);
                } catch (Exception e) {
                }
            }
        }
    }
}
