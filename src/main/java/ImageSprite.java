/*
 * Draws an image inside a given cell, optionally over a solid background, loading the image only
 * when it is first painted. A null path marks loading as already attempted, so such a sprite never
 * fetches. paint loads once through ImageLoader.loadImage, shifts the cell by the two ScrollInfo
 * offsets, then places the image at its anchor point. unloadImage drops the image and clears the
 * flag so the next paint loads it again.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image sprite
 */ 
public class ImageSprite extends Sprite
{
	
	private boolean loadAttempted;
	private Image image;
	private String imagePath;
	private int anchor;
	private int backgroundColor;
	private boolean centered;
	private ScrollInfo xSizer;
	private ScrollInfo ySizer;
	
	/**
	 * Creats a new ImageSprite
	 * @param backgroundColor
	 * @param xSize
	 * @param ySize
	 */
	public ImageSprite(int backgroundColor,String imagePath, int anchor, int xSize, int ySize)
	{
		this(backgroundColor,imagePath,anchor,new ScrollInfo(xSize),new ScrollInfo(ySize));
	}
	
	/**
	 * Creats a new ImageSprite w/ a scroll info
	 * @param backgroundColor
	 * @param xSizer
	 * @param ySizer
	 */
	public ImageSprite(int backgroundColor,String imagePath, int anchor, ScrollInfo xSizer, ScrollInfo ySizer)
	{
		this.backgroundColor = backgroundColor;
		this.imagePath = imagePath;
		this.anchor = anchor;
		this.xSizer = xSizer;
		this.ySizer = ySizer;
		// Only the exact HCENTER|VCENTER pair counts as centered; any other anchor goes through
		// the per-axis branches in paint.
		this.centered = anchor == (Graphics.HCENTER | Graphics.VCENTER);
		this.loadAttempted = imagePath == null ? true : false;
	}

	public void paint(int x, int y, int width, int height, Graphics g)
	{
		if(!loadAttempted)
		{
			try
			{
				if(false)
					throw new IOException();
				image = ImageLoader.loadImage(imagePath,this,false);
			}
			catch(IOException e)
			{
			}
			// Set even when loading threw or gave null, so a failed load is not retried on every
			// paint.
			loadAttempted = true;
		}
		
		// -1 means no background fill.
		if(backgroundColor != -1)
		{
			g.setColor(backgroundColor);
			g.fillRect(x,y,width,height);
		}
		
		x += xSizer.getOffset(width);
		y += ySizer.getOffset(height);
		
		if(image != null)
		{
			if(centered)
			{
				x += width/2;
				y += height/2;
				g.drawImage(image,x,y,Graphics.HCENTER | Graphics.VCENTER);
			}
			else
			{
				//move the position to the anchor point inside the cell
				if((anchor & Graphics.HCENTER) == Graphics.HCENTER)
				{
					x += width/2;
				}
				else if((anchor & Graphics.RIGHT) == Graphics.RIGHT)
				{
					x += width;
				}
				
				if((anchor & Graphics.VCENTER) == Graphics.VCENTER)
				{
					y += height/2;
				}
				else if((anchor & Graphics.BOTTOM) == Graphics.BOTTOM)
				{
					y += height;
				}
				g.drawImage(image,x,y,anchor);
			}
		}
	}
	
	/**
	 * Unloads the image from memory
	 */
	public void unloadImage()
	{
		if(imagePath != null)
		{
			loadAttempted = false;
			image = null;
		}
	}

	public ImageSprite()
	{
	}
}
