/*
 * Shows a full-screen grid of five menu images with a grey box behind the selected one, and a
 * loading picture until imagesLoaded is true. The constructor stores today's day of month in the
 * static dayOfMonth and starts a MenuImageLoader thread handed this canvas. The static
 * getMenuImages and getMenu let other classes reach the private image array and menu. layoutGrid
 * reads menuImages[0], so it needs that image in place first. Arrow keys move the static
 * selectedIndex, and loadImage downloads and decodes one image over HTTP.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Canvas for the model of the day.
 */

public class ModelOfTheDayCanvas extends BaseScreen {
	private WeatherCanvas2 menu;

	DateModel dateHolder;

	public static int dayOfMonth;

	int highlightedIndex;
	/**
	 * Static, so the selection is shared across instances; key handling keeps it between 0 and
	 * menuImages.length - 1.
	 */
	public static int selectedIndex = 0;
    
	boolean imagesLoaded = false;

	Image loadingImage;

	Image fetchedImage;

	private Image[] menuImages = new Image[5];

	private int cellY = 0;

	private int cellX = 0;

	private int originX = 0;

	private int originY = 0;

	/**
	 * Used for the grid width in layoutGrid and for row breaks in paint.
	 */
	private int columns = 2;

	private int rows = 2;
	
	private int padding      = 4;

	int counter = 0;

	MIDlet midlet;

	/**
	 * If starting the loader fails, the error is only printed and the canvas is still built.
	 */
	public ModelOfTheDayCanvas() {
		
		 setFullScreen(true);
		 menu = new WeatherCanvas2(midlet);
		 initDate();
		 try 
		    {
			    new MenuImageLoader(this).start();
		    } 
		    catch(Exception e)
		    { 
		       System.out.println("error grid===="+e);
		    	e.printStackTrace();
		    }
	}

	static Image[] getMenuImages(ModelOfTheDayCanvas canvas)
	{
		return canvas.menuImages;
	}

	static WeatherCanvas2 getMenu(ModelOfTheDayCanvas canvas)
	{
		return canvas.menu;
	}

	public void layoutGrid() 
	{
		// Centres from the first image's size only; with 40-pixel images, padding 4 and a 240-wide
		// screen, originX = 120 - (80 + 8) = 32.
		originX = (screenWidth()/2) - ((menuImages[0].getWidth() * columns) + (2 *padding));
		// With 40-pixel images, padding 4 and a 320-high screen, originY = 160 - (80 + 88) = -8;
		// paint then adds a row height and a 40-pixel shift below that.
		originY = (screenHeight()/2) - ((menuImages[0].getHeight() * rows) + (22 * padding));
	
		cellX = originX;
		cellY = originY;

	}

	protected void handleKey(int keyCode) 
	{
		super.handleKey(keyCode);

		// Right and down both step forward and wrap, so with five images index 4 goes to 0.
		if (gameActionOf(keyCode) == Canvas.RIGHT) // right command
		{
			
			selectedIndex++;
			if (selectedIndex == menuImages.length) {
				selectedIndex = 0;
			}
		}
		else if (gameActionOf(keyCode) == Canvas.DOWN) // down command
		{
			
			selectedIndex++;
			if (selectedIndex == menuImages.length) {
				selectedIndex = 0;
			}
		}

		else if (gameActionOf(keyCode) == Canvas.LEFT) // left command
		{
			// Left and up wrap by first jumping to the length, so 0 becomes 5 and then 4.
			if (selectedIndex == 0) {
				selectedIndex = menuImages.length;
			}
			selectedIndex--;
		} 
		else if (gameActionOf(keyCode) == Canvas.UP) // up command
		{
			if (selectedIndex == 0) {
				selectedIndex = menuImages.length;
			}
			selectedIndex--;
		} 
		else if (gameActionOf(keyCode) == Canvas.FIRE) // enter command
		{
			
		}
		
		// Repaints after every key, including fire and keys that change nothing.
		requestRepaint();
	}

	protected void paint(Graphics g) 
	{
		
		System.out.println(" grid==arrImageMenu[0]==njdnfujdujdn");
		
		if (!imagesLoaded) 
		{
			try 
			{
				// Read from the JAR on each paint until the images are ready; if reading fails,
				// nothing is drawn.
				loadingImage = Image.createImage("/loading.jpg");
				g.drawImage(loadingImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			g.setColor(0xffffff); // backgroundcolor
			g.fillRect(0, 0, screenWidth(), screenHeight()); // full screen
			cellY = originY;
			cellX = originX;
			for (int i = 0; i < menuImages.length; i++) 
			{
				// Draw the image with the given index at the appropriate
				// location.
				if (i != 2 && i % columns == 0) {
					// Rows break only at indices 0 and 4 because index 2 is excluded, so indices 0
					// to 3 share the first row and 4 sits alone below; the break at 0 also pushes
					// the first row down one cell.
					cellY = cellY + menuImages[i].getHeight() + (padding * 2);
					cellX = originX;
				}

				// Draw a rect behind the selected image.
				if (i == selectedIndex) {
					highlightedIndex = i;
					System.out.println("imagecount is "
							+ highlightedIndex);
					g.setColor(192,192,192);
					// The grey box is the image size plus padding on every side, at the same
					// 40-pixel downward shift as the image.
					g.fillRect(cellX - padding, cellY + 40 - padding, menuImages[i]
							.getWidth()
							+ (padding * 2), menuImages[i].getHeight()
							+ (padding * 2));

				}
				g.drawImage(menuImages[i], cellX, cellY + 40,
						Graphics.TOP | Graphics.LEFT);

				// Each cell advances by the image width plus twice the padding.
				cellX = cellX + menuImages[i].getWidth() + (padding * 2);

			}
		

		}

	}

	public Image loadImage(String url) throws IOException
	{
		System.out.println("iiiiiiiii grid     "
				+ url);

		System.out.println("Image created");

		System.out.println("zzzzzzzzzzzzzzzzz");

		System.out.println("running");

		// Connect to the server
		HttpConnection c = null;
		try {
			// Each failing step prints and rethrows its IOException; if the stream cannot open,
			// the connection is closed first.
			c = (HttpConnection) Connector.open(url);
		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		}
		DataInputStream dis = null;
		try {
			dis = c.openDataInputStream();
		} catch (IOException e1) {
			e1.printStackTrace();
			c.close();
			throw e1;
		}
		ByteArrayOutputStream baos = null;
		try {
			System.out.println("Image created now");

			// Get the length of the stream
			int size = (int) c.getLength();

			// Byte array to hold the data
			byte[] tmp;

			// Size of not known
			if (size == -1) {
				// Output stream used to build stream
				baos = new ByteArrayOutputStream();
				// getLength gives -1 when the server sends no length, so the body is read byte by
				// byte until end of stream.
				int ch;

				// First we build stream of bytes to determine the length
				try {
					while ((ch = dis.read()) != -1) {
						baos.write(ch);
					}
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}

				// Create a temporary array copy of the data
				tmp = baos.toByteArray();

				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Size was known
			else {
				// Create the array we already know the size
				tmp = new byte[size];

				try {
					// readFully waits for exactly size bytes and throws EOFException if the stream
					// ends sooner.
					dis.readFully(tmp);
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
			}
			try {
				System.out.println("image creattion........"
						+ tmp);
				// A decode failure is only printed; fetchedImage then keeps its earlier value, and
				// that value is returned.
				fetchedImage = Image.createImage(tmp, 0, tmp.length);
				System.out.println("imageeeeee"+fetchedImage);
				System.out.println("image crete.....");

			} catch (Exception e) {
				System.out.println("Exception image crete....."+e);
			}

		}

		finally {
			// Clean up resources
			try {
				// Stream, connection and buffer close in that order; an IOException from one close
				// skips the ones after it.
				if (dis != null)
					dis.close();
				if (c != null)
					c.close();
				if (baos != null)
					baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.println("connection closed.........");
		}

		return fetchedImage;
	}

	public void initDate() {
		dateHolder = new DateModel("dateField", 1);
		dateHolder.setDate(new Date((System.currentTimeMillis())));
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateHolder.getDate());
		// Calendar months count from zero, hence the + 1.
		String date = calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH);
		
		System.out.print("--modelofthedaycanvas--full--date----"+date);

		// dayOfMonth is static, so the most recently created canvas sets it for every reader.
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		
		System.out.print("--modelofthedaycanvas----date--only--"+dayOfMonth);

	}

	
}
