/**
 * Background thread that loads the main canvas's photo for its hour and minute and the weather
 * for the saved city, then asks it to redraw.
 */
final class LoadTask extends Thread {

    private final WeatherCanvas canvas;

    LoadTask(WeatherCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        // The file is named hour, underscore, minute: h 9 and m 5 give 9_5.jpg.
        canvas.fetchImage("http://203.0.113.10:8080/WeatherBeauty/photo_images/model/big/" + canvas.h + "_" + canvas.m + ".jpg");
        canvas.fetchWeather();
        // Repaints once, after both loads have returned.
        canvas.refresh();
    }
}
