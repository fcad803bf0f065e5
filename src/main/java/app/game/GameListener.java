package app.game;

public  interface GameListener
{
  void onFinished();
  /**
   * Shows or hides the top and the bottom banner. create passes (false, true).
   */
  void setBannersVisible(boolean showTop, boolean showBottom);
  /**
   * The store page URI.
   */
  String getStoreUri();
}
