/*
 * Builds the board's cell views from a cell layout holding a white and a black image, and records
 * each cell's two images in arrays shared with the caller so other code can change a cell by its
 * index. Each cell starts empty, and once 64 cells have been recorded, building position 0 starts
 * the game setup.
 */
package com.welleno.omello;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

@SuppressLint("NewApi")
/**
 * ImageAdapter is responsible for creating the cells' UI, and storing them for later use.
 */
public class ImageAdapter extends BaseAdapter 
{
	private Context context;
	  /**
	   * Only its length is used, as the number of cells; its entries are never read here.
	   */
	  private final String[] indices;
	  private ImageView[] whitesIV;
	  private ImageView[] blacksIV;
	  /**
	   * Counts positions whose image slots were filled here; each position counts once, because
	   * filling only happens while its white slot is still null.
	   */
	  private int cellCount = 0;

	  public ImageAdapter(Context context, String[] indices, ImageView[] whitesIV, ImageView[] blacksIV) {
	    this.context = context;
	    this.indices = indices;
	    this.whitesIV = whitesIV;
	    this.blacksIV = blacksIV;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) 
	  {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View gridView;

	    	// A null convertView means a fresh cell; a recycled view already carries its images
	    	// and is returned unchanged.
	    	if (convertView == null) 
	    {

	      // get layout from cell.xml
	      gridView = inflater.inflate(R.layout.cell, null);
	      ImageView imageWhite = (ImageView) gridView
			          .findViewById(R.id.imageWhite);
	      ImageView imageBlack = (ImageView) gridView
			          .findViewById(R.id.imageBlack);
	      
	      // A new cell starts empty: the white image is shown but transparent, and the black image
	      // is hidden with its drawable already set.
	      imageWhite.setImageResource(android.R.color.transparent);
		  imageWhite.setVisibility(View.VISIBLE);
		  imageWhite.setContentDescription("GREEN");
		 
		  imageBlack.setVisibility(View.GONE);
		  imageBlack.setImageResource(R.drawable.black);
		  imageBlack.setContentDescription("BLACK");
		  
		  if (whitesIV[position] == null)
		  {
			  whitesIV[position] = imageWhite;
			  blacksIV[position] = imageBlack;
			  cellCount++;
		  }
		  // Setup needs all 64 cells recorded and runs only when position 0 is being built, so a
		  // count reaching 64 at another position waits until position 0 is built again.
		  if( (cellCount == 64) && position == 0)
		  {
			  GameActivity.initGame("ImageAdapter");
		  }
		  
	    } 
	    else 
	    {
	      gridView = convertView;
	    }
		 
	    return gridView;
	  }

	  @Override
	  public int getCount() 
	  {
	    return indices.length;
	  }
	  
	  public int getCellCount()
	  {
		  return cellCount;
	  }
	  
	  @Override
	  public Object getItem(int position) 
	  {
	    return null;
	  }

	  @Override
	  public long getItemId(int position) 
	  {
	    return 0;
	  }

}
