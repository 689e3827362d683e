/*
 * Shows an animated result: five sprites rise from barMax toward barMin, each by the share of the
 * range given by its score from 0 to 100, which is derived from the entered name. The constructor
 * scales positions from a 128-pixel reference to the screen size. start stamps the time that
 * update uses to spread the rise over durationMs. When the time is up, update switches to stage 2
 * and plays a sound chosen by the middle score, and only from then on does a key press hand
 * control back to the game.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class ScoreCanvas
  extends GameCanvas
{
  Random random = new Random();
  Image overlayImage;
  Image backgroundImage;
  Image sprite;
  public Player player;
  /**
   * Five results from 0 to 100, set once by computeScores; scores[2] also picks the closing sound.
   */
  int[] scores = new int[5];
  int barMin = 75;
  int barMax = 120;
  /**
   * Current top y of each sprite, moving from barMax toward barMin as the animation runs.
   */
  int[] barY = new int[5];
  int[] barX = { 5, 29, 53, 77, 101 };
  Knutschtest game;
  int durationMs = 3000;
  long startTime;
  /**
   * 1 while the bars rise; 2 once the sound has started and keys are accepted.
   */
  int stage = 1;
  
  public ScoreCanvas(Knutschtest game, String name)
  {
    try
    {
      this.backgroundImage = Image.createImage("/hg1.png");
      this.overlayImage = Image.createImage("/aw.png");
      this.sprite = Image.createImage("/sa.png");
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // At 100 ms per frame, the render loop draws at most about ten frames a second.
    this.frameDelay = 100;
    
    // On a 176-pixel-high screen, barMin becomes 75 * 1000 / 128 = 585, then 585 * 176 / 1000 =
    // 102.
    this.barMin = ScaleUtil.scale(128, 75, this.screenHeight);
    this.barMax = ScaleUtil.scale(128, 120, this.screenHeight);
    this.barX[0] = ScaleUtil.scale(128, 5, this.screenWidth);
    this.barX[1] = ScaleUtil.scale(128, 29, this.screenWidth);
    this.barX[2] = ScaleUtil.scale(128, 53, this.screenWidth);
    this.barX[3] = ScaleUtil.scale(128, 77, this.screenWidth);
    this.barX[4] = ScaleUtil.scale(128, 101, this.screenWidth);
    
    this.game = game;
    computeScores(name);
    // Every sprite starts at barMax, the lowest position.
    for (int i = 0; i < this.barY.length; i++) {
      this.barY[i] = this.barMax;
    }
  }
  
  protected void update()
  {
    int range = this.barMax - this.barMin;
    long elapsed = System.currentTimeMillis() - this.startTime;
    if (elapsed < 1L) {
      elapsed = 1L;
    }
    // animation progress in thousandths
    long progress = elapsed * 1000L / this.durationMs;
    // With durationMs 3000, 1500 ms elapsed gives progress 500; from 3000 ms on, progress stays at
    // 1000.
    if (progress > 1000L) {
      progress = 1000L;
    }
    for (int j = 0; j < this.barY.length; j++)
    {
      // A score of 80 over a range of 45 rises 36 pixels at full progress, so barY ends at barMax
      // - 36.
      int rise = range * this.scores[j] / 100;
      this.barY[j] = (this.barMax - (int)(rise * progress / 1000L));
    }
    // The stage check ensures the closing sound is started only once.
    if ((elapsed > this.durationMs) && (this.stage == 1))
    {
      this.stage = 2;
      String clip = "1";
      // Lower middle scores pick later clips: 75 and above plays 1, 50 to 74 plays 2, 25 to 49
      // plays 3, and below 25 plays 4.
      if (this.scores[2] < 75) {
        clip = "2";
      }
      if (this.scores[2] < 50) {
        clip = "3";
      }
      if (this.scores[2] < 25) {
        clip = "4";
      }
      playSound(clip);
    }
  }
  
  protected void keyPressed(int keyCode)
  {
    // Keys are ignored until the animation has finished.
    if (this.stage == 2) {
      this.game.onResultConfirmed();
    }
  }
  
  protected void paint(Graphics g)
  {
    g.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    g.drawImage(this.overlayImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    for (int i = 0; i < this.barY.length; i++) {
      g.drawImage(this.sprite, this.barX[i], this.barY[i], Graphics.TOP | Graphics.LEFT);
    }
  }
  
  public void start()
  {
    super.start();
    this.startTime = System.currentTimeMillis();
  }
  
  // derives five pseudo scores between 0 and 100 from the entered text
  private void computeScores(String name)
  {
    // Starting at 1 keeps the products from being zero before the first character. An empty name
    // leaves all five scores at 1, which the reduction below turns into 51.
    this.scores[0] = (this.scores[1] = this.scores[2] = this.scores[3] = this.scores[4] = 1);
    String digits = "2345678";
    String lowerName = name.toLowerCase();
    for (int i = 0; i < lowerName.length(); i++) {
      for (int j = digits.length() - 1; j > -1; j--)
      {
        // Every character meets each of the seven digit characters by char code, so the sums and
        // products grow quickly and wrap around on int overflow.
        this.scores[0] += lowerName.charAt(i) * digits.charAt(j);
        this.scores[1] *= lowerName.charAt(i) + digits.charAt(j);
        this.scores[2] += lowerName.charAt(i) + digits.charAt(j);
        this.scores[3] *= lowerName.charAt(i) * digits.charAt(j);
        this.scores[4] *= lowerName.charAt(i) - digits.charAt(j);
      }
    }
    int j = 0;
    for (int i = 0; i < this.scores.length; i++) {
      j += this.scores[i];
    }
    // j is the last digit of the total times ten; a negative total gives a j between -90 and 0.
    j = j % 10 * 10;
    for (int i = 0; i < this.scores.length; i++)
    {
      // For j of 0 or more, the result lies in 0..100 after Math.abs. For negative j the modulus
      // is larger, so values above 100 can remain.
      this.scores[i] %= 101 - j;
      this.scores[i] += j;
      this.scores[i] = Math.abs(this.scores[i]);
      // Any score left outside 0..100 is replaced by 83.
      if ((this.scores[i] < 0) || (this.scores[i] > 100)) {
        this.scores[i] = 83;
      }
    }
  }
  
  private void playSound(String clip)
  {
    // With the extension mp3, the chain below yields the MIME type audio/mpeg.
    String extension = "mp3";
    String contentType;
    if (extension.equals("aac")) {
      contentType = "audio/aac";
    } else if (extension.equals("amr")) {
      contentType = "audio/amr";
    } else if (extension.equals("mmf")) {
      contentType = "audio/mmf";
    } else if (extension.equals("mp3")) {
      contentType = "audio/mpeg";
    } else {
      contentType = "";
    }
    try
    {
      System.out.println("/" + clip + "." + extension);
      // The clip is loaded from the application's resources, for example /3.mp3 for clip 3.
      // realize comes before getControl so that the VolumeControl can be fetched.
      this.player = Manager.createPlayer(getClass().getResourceAsStream("/" + clip + "." + extension), contentType);
      this.player.realize();
      VolumeControl volumeControl = (VolumeControl)this.player.getControl("VolumeControl");
      volumeControl.setLevel(100);
      this.player.start();
    }
    catch (Exception e) {}
  }
}
