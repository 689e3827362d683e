/*
 * Returns a uniform int in [0, bound). A power of two scales next(31) and keeps its top bits, and
 * other bounds redraw whenever a draw lands in the final, partial block.
 */
import java.util.Random;

public class BoundedRandom
  extends Random
{
  public int nextInt(int bound)
  {
    if (bound <= 0) {
      throw new IllegalArgumentException("n must be positive");
    }
    if ((bound & -bound) == bound) {
      return (int)((long)bound * next(31) >> 31);
    }
    int bits;
    int value;
    // reject values that would make the distribution uneven
    do
    {
      bits = next(31);
      value = bits % bound;
    } while (bits - value + (bound - 1) < 0);
    return value;
  }
}
