/* Thread that calls urldatamain() and then setdatadbmain() on the midlet.
 *
 * @see LoginMidlet#urldatamain()
 * @see LoginMidlet#setdatadbmain()
 */
final class DataLoadThread extends Thread {

  /**
   * Both calls run in order on this thread, so setdatadbmain() starts only after urldatamain()
   * returns.
   */
  private final LoginMidlet midlet;

   DataLoadThread(  final LoginMidlet midlet) {

    this.midlet = midlet;
  }

  @Override
  public void run() {

    this.midlet.urldatamain();
    this.midlet.setdatadbmain();
  }
}
