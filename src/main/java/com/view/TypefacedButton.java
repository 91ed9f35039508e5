/*
 * Loads a font from the app's assets and applies it to this button, using the path in its XML
 * typeface attribute; without that attribute the default typeface stays.
 */
package com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.valtefen.android_library.R;

public class TypefacedButton extends Button {


	public TypefacedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Returns early in the layout editor preview, so no asset is loaded there.
		if (isInEditMode())
			return;

		TypedArray arr = context.obtainStyledAttributes(attrs,
				R.styleable.TypefacedTextView);
		String fontFamily = arr
				.getString(R.styleable.TypefacedTextView_typeface);

		arr.recycle();

		if (fontFamily != null) {
			
			setTypeface(Typeface.createFromAsset(context.getAssets(),
				    fontFamily));
		}

	}

}
