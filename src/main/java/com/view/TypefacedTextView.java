/*
 * Loads the font at the asset path given by the XML typeface attribute and applies it to this text
 * view when it is inflated.
 */
package com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valtefen.android_library.R;

public class TypefacedTextView extends TextView {


	public TypefacedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode())
			return;

		TypedArray arr = context.obtainStyledAttributes(attrs,
				R.styleable.TypefacedTextView);
		String fontFamily = arr
				.getString(R.styleable.TypefacedTextView_typeface);

		arr.recycle();

		// A missing attribute yields null, which leaves the inherited typeface untouched.
		if (fontFamily != null) {
				
				setTypeface(Typeface.createFromAsset(context.getAssets(),
					    fontFamily));
			}
		
	}

}
