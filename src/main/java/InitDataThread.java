/* Thread that calls urldata() and then setdatadb() on the midlet.
 * @see LoginMidlet#urldata()
 * @see LoginMidlet#setdatadb()
 */
final class InitDataThread extends Thread {

  private final LoginMidlet midlet;

   InitDataThread(  final LoginMidlet midlet) {

    this.midlet = midlet;
  }

  @Override
  public void run() {

    // Any exception from urldata() skips setdatadb() and is only printed.
    try {

      // The prints show how citystr changes across each step.
      System.out.println("---------00000-----------" + this.midlet.textcity);
      this.midlet.urldata();
      System.out.println("---------111111-----------" + LoginMidlet.citystr);
      this.midlet.setdatadb();
      System.out.println("---------22222222222222-----------" + LoginMidlet.citystr);
    } catch (final Exception eer) {

      System.out.println("---------22222222222222----eeeeee-------" + eer);
    }
  }
}
