/**
 * Waits until the main canvas exists and what it paints (the weather and the like counts) has
 * arrived, then ends its splash and repaints it. On a first start the canvas appears only after a
 * city has been entered.
 */
final class StartupThread extends Thread {

    private final LoginMidlet midlet;

    StartupThread(LoginMidlet midlet) {
        this.midlet = midlet;
    }

    public void run() {
        WeatherCanvas canvas;
        // Polls every 100 ms. likedata[canvas.m] is read only once likedata is non-null, because
        // || stops at the first true test.
        while ((canvas = midlet.objweathercanvas) == null || LoginMidlet.likedata == null
                || LoginMidlet.likedata[canvas.m] == null || LoginMidlet.conditionarr[0] == null
                || LoginMidlet.temperature == null || LoginMidlet.citystr == null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends the wait without marking the canvas started.
                return;
            }
        }
        canvas.isAppStarted = true;
        canvas.refresh();
    }
}
