/*
 * Pin screen that shows a stored logo and checks a typed pin. onCreate decodes the logo from
 * Base64 text in the database, and it tries to show ads, logging any failure. pin compares the
 * input with the stored app pin; a match opens MainActivity1 and finishes, and a mismatch shows a
 * toast. onResume finishes the screen when the static MainActivity1.quit flag is 1.
 */
package com.ixlaren.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

/*
Mobisuite page shows the logo and asks for the application pin
*/


public class Mobisuite extends Activity{
    DatabaseHandler db;
    EditText pin;
    Boolean Internet=false;
    InternetText internetText;
    Dialog checknet;

    @Override
    public void onResume() {
        super.onResume();
        // The quit flag is checked on each resume, so a quit set in MainActivity1 closes this
        // screen as soon as it comes back to the front.
        if (MainActivity1.quit == 1) {
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobisuite);
        db=new DatabaseHandler(this);
        internetText = new InternetText(getApplicationContext());
        pin=(EditText)findViewById(R.id.pin);
        try {
            SaveData.showads(this);
        }catch(Exception e){
            Log.i("","error in ads"+e);
            e.printStackTrace();
        }




        // loading logo stored in database...
        byte[] decodedBytes = Base64.decode(db.getLogo(), Base64.NO_WRAP);
        // The logo is stored as Base64 without line breaks. decodeByteArray returns null if the
        // bytes are not an image, which leaves the ImageView empty.
        Bitmap logoBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0,
                decodedBytes.length);

        ImageView logoimageview=(ImageView)findViewById(R.id.logoimageview);
        logoimageview.setImageBitmap(logoBitmap);
    }


    public void pin(View v)
    {
        // Exact string match with the stored pin. Empty input matches only when the stored pin is
        // also empty.
        if(pin.getText().toString().equals(db.getApp_pin()))
        {
            Intent next=new Intent(this,MainActivity1.class);
            startActivity(next);
            Mobisuite.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            // Finishing means that back from MainActivity1 does not return to the pin screen.
            finish();
        }
        else
        {
            alert("Enter correct pin...");
        }
    }
    public void alert(String text) {

        Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
        // The toast is placed at the top centre, 100 pixels down.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.getView().setBackgroundColor(getResources().getColor(R.color.theme_color));
        toast.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }


}
