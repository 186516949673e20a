/*
 * An ImageView that, while being measured, grows its shorter side to match its longer side. It
 * splits the difference into padding on both sides of the short dimension and re-centres itself
 * through new FrameLayout gravity.
 */
package com.jallelia.geopueblos.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Custom ImageView que redimensiona la imagen según el tamaño del ImageView
 * Adaptándose a la pantalla.
 * 
 */
public class ImageViewListadoCentrada extends ImageView {

	/**
	 *  Constructores 
	 */
	public ImageViewListadoCentrada(Context context) {
		super(context);
	}
	public ImageViewListadoCentrada(Context contex, AttributeSet attrs) {
		super(contex, attrs);
	}
	
	/**
	 * OnMeasure
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int mParentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		final int mParentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		
		int topPadding = 0;
		int sidePadding = 0;
		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getLayoutParams());
		
		// Example: with a 100 px width and 160 px height, the side padding is 30. The measured
		// size is 100 + 60 = 160 by 160.
		if (mParentHeight > mParentWidth){
			sidePadding = (mParentHeight - mParentWidth) / 2;
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			
		}else if (mParentHeight < mParentWidth){
			topPadding = (mParentWidth - mParentHeight) / 2;
			lp.gravity = Gravity.CENTER_VERTICAL;
		}
		this.setAdjustViewBounds(true);
		this.setPadding(sidePadding, topPadding, sidePadding, topPadding);
		this.setLayoutParams(lp);
		setMeasuredDimension((sidePadding*2)+ mParentWidth,(topPadding*2)+ mParentHeight);
	}

}
