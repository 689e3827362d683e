public class ScaleUtil
{
  // scales a value given for a reference size to the actual size
  public static int scale(int referenceSize, int value, int actualSize)
  {
    // Each step truncates: scale(128, 75, 176) is 75000/128 = 585, times 176 = 102960, /1000 =
    // 102.
    return value * 1000 / referenceSize * actualSize / 1000;
  }
}
