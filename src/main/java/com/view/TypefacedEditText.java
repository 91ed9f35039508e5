/*
 * Gives this edit field the font named by its XML typeface attribute, read through the same
 * styleable as the text view and loaded from the app's assets.
 */
package com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.valtefen.android_library.R;

public class TypefacedEditText extends EditText {


	public TypefacedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode())
			return;

		TypedArray arr = context.obtainStyledAttributes(attrs,
				R.styleable.TypefacedTextView);
		String fontFamily = arr
				.getString(R.styleable.TypefacedTextView_typeface);

		// Recycled as soon as the path string has been read, since the array must not be used
		// after this.
		arr.recycle();

		if (fontFamily != null) {
				
				setTypeface(Typeface.createFromAsset(context.getAssets(),
					    fontFamily));
			}
	}

}
