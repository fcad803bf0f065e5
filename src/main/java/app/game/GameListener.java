package app.game;

public  interface GameListener
{
  void onFinished();
  /**
   * The parameter meanings are not given here. create passes (false, true).
   */
  void setInputLocked(boolean p1, boolean p2);
  /**
   * The store page URI. Named so that it does not clash with Activity.getTitle().
   */
  String getTitle23();
}
