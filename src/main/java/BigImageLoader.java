/**
 * Loads the big picture of the grid's selected entry, from the grid's day folder, then shows it.
 */
final class BigImageLoader extends Thread {

    private final LoginMidlet midlet;

    BigImageLoader(LoginMidlet midlet) {
        this.midlet = midlet;
    }

    public void run() {
        // Picture files are numbered 1 to 5, one more than the grid index.
        midlet.loadBigImage("http://203.0.113.10:8080/WeatherBeauty/photo_images/modeloftheday/big/"
                + ModelOfTheDayCanvas.getMenu(midlet.objgridcanvas).dayOfMonths[ModelOfDayCanvas.dayOffset]
                + "/" + (ModelOfTheDayCanvas.selectedIndex + 1) + ".jpg");
        // Runs only after loadBigImage returns; a failed load leaves midlet.bigimg holding its
        // previous picture.
        midlet.callbigimage();
    }
}
