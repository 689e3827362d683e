/*
 * Checks ScoreCanvas: five scores derived from the name alone, ignoring case; bars that rise for
 * three seconds to their heights; a sound picked by the band of the third score; and keys ignored
 * until the bars stop. It also checks the bounds BoundedRandom keeps.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

public class ScoreCanvasTest
{
    private Knutschtest midlet;

    @Before
    public void startGame() throws Exception
    {
        midlet = Phone.start();
    }

    /**
     * A canvas whose three seconds of rising bars are over.
     */
    private ScoreCanvas finishedCanvas(String name)
    {
        ScoreCanvas canvas = new ScoreCanvas(midlet, name);
        // Moving startTime back 3001 ms puts the canvas past its three-second rise on its first
        // update.
        canvas.startTime = System.currentTimeMillis() - 3001;
        return canvas;
    }

    @Test
    public void oneNameAlwaysGivesTheSameFiveScoresFrom0To100()
    {
        int[] scores = new ScoreCanvas(midlet, "Anna").scores;
        assertArrayEquals(scores, new ScoreCanvas(midlet, "anna").scores);
        for (int i = 0; i < scores.length; i++)
        {
            assertTrue(scores[i] >= 0 && scores[i] <= 100);
        }
        assertArrayEquals(new int[] {51, 51, 51, 51, 51}, new ScoreCanvas(midlet, "").scores);
    }

    @Test
    public void barsStandAtTheirHeightsAfterThreeSeconds()
    {
        ScoreCanvas canvas = finishedCanvas("Anna");
        canvas.update();
        for (int i = 0; i < 5; i++)
        {
            // A bar rises from barMax by the score's share of barMax minus barMin: 100 reaches
            // barMin, 0 stays at barMax, and 50 stops halfway.
            int rise = (canvas.barMax - canvas.barMin) * canvas.scores[i] / 100;
            assertEquals(canvas.barMax - rise, canvas.barY[i]);
        }
    }

    @Test
    public void theClipFollowsTheBandOfTheThirdScore()
    {
        // Third scores of 75, 50, 25 and 24 pick /1.mp3 to /4.mp3 in order. The canvas prints the
        // chosen name during update, so standard output is captured and then restored.
        int[] thirdScores = {75, 50, 25, 24};
        PrintStream out = System.out;
        try
        {
            for (int i = 0; i < thirdScores.length; i++)
            {
                ByteArrayOutputStream printed = new ByteArrayOutputStream();
                System.setOut(new PrintStream(printed));
                ScoreCanvas canvas = finishedCanvas("Anna");
                canvas.scores[2] = thirdScores[i];
                canvas.update();
                assertEquals("/" + (i + 1) + ".mp3", printed.toString().trim());
            }
        }
        finally
        {
            System.setOut(out);
        }
    }

    @Test
    public void keysDoNothingUntilTheBarsStop() throws Exception
    {
        ScoreCanvas canvas = finishedCanvas("Anna");
        StyleSheet.setScreen(StyleSheet.display, canvas);
        Phone.waitFor(ScoreCanvas.class);
        // Before update has run, key 5 leaves the canvas shown; after update, the same key returns
        // to the menu.
        canvas.keyPressed('5');
        Phone.settle();
        assertSame(canvas, StyleSheet.display.getCurrent());
        canvas.update();
        canvas.keyPressed('5');
        Phone.waitFor(ListScreen.class);
    }

    @Test
    public void boundedRandomStaysBelowItsBoundAndRefusesZero()
    {
        BoundedRandom random = new BoundedRandom();
        // 8 takes the power-of-two path, 26 the other
        for (int i = 0; i < 1000; i++)
        {
            assertTrue(random.nextInt(8) < 8);
            int value = random.nextInt(26);
            assertTrue(value >= 0 && value < 26);
        }
        try
        {
            // A bound of 0 must throw IllegalArgumentException; reaching the next line fails the
            // test.
            random.nextInt(0);
            throw new AssertionError("bound 0 accepted");
        }
        catch (IllegalArgumentException expected)
        {
        }
    }
}
