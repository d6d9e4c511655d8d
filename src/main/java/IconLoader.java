/**
 * Runs as a separate thread to fill one profile canvas. It loads a photo from a fixed server path
 * built from the canvas hour and WeatherCanvas.likeIndex, then loads the profile. Only if both
 * loads finish does it set loaded and call refresh; any exception is only printed.
 */
final class IconLoader extends Thread {

    private final CelebProfileCanvas model;

    IconLoader(CelebProfileCanvas model) {
        this.model = model;
    }

    public void run() {
        CelebProfileCanvas celebrity = null;
        try {
            celebrity = model;
            celebrity.loadPhoto("http://203.0.113.10:8080/WeatherBeauty/photo_images/model/small/icon/" + model.hour + "_" + WeatherCanvas.likeIndex + ".jpg");
            celebrity.loadProfile();
            celebrity.loaded = true;
            celebrity.refresh();
        } catch (Exception c) {
            System.out.println("Model Icon Exception" + c);
        }
        celebrity = null;
    }
}
