/*
 * Builds the help screen and wires a click handler to each of its five entries. The terms, FAQ and
 * support entries each read a stored URL from DatabaseHandler, using keys "2", "3" and "4", and
 * open it with an ACTION_VIEW intent. The version entry opens the Version screen and finishes the
 * host activity. The reset entry asks for confirmation, then calls updateDlt and restarts the app
 * at MobiSuiteInit. Constructing the fragment also sets MainActivity1Fragment.currentScreen.
 */
package com.ixlaren.recharge;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/*
Fragment that show help menu items
 */

@SuppressLint("NewApi") public class HelpFragment extends Fragment {

    /**
     * The inflated layout; every view below is looked up through it, and it is the view this
     * method returns.
     */
    View rootView;
    TextView  tnc;
    TextView faq;
    TextView support, resetApp,version;
    /**
     * Created in onCreateView, so the click handlers and onShowQuitDialog can only use it after
     * the view has been built.
     */
    DatabaseHandler db;

    public HelpFragment() {
        // Writes the shared static screen marker when the fragment is constructed, not when it is
        // shown.
        MainActivity1Fragment.currentScreen="helpfragment";

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         rootView = inflater.inflate(R.layout.fragment_help, container, false);
        try {
            // Any exception from showing ads is printed and ignored, so the rest of the screen is
            // still built.
            SaveData.showads(getActivity());
        }catch(Exception e){e.printStackTrace();}
        db=new DatabaseHandler(getActivity());
        tnc = (TextView) rootView.findViewById(R.id.tnc);
        tnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Key "2" selects the terms link; the stored text is parsed as-is into the URI for
                // the browser intent.
                String url=db.getWeb("2");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
                // Called right after startActivity, so the slide animation applies to the switch
                // to the browser.
                getActivity().overridePendingTransition(
                        R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        faq = (TextView) rootView.findViewById(R.id.faq);
        faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Key "3" selects the FAQ link.
                String url=db.getWeb("3");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
                getActivity().overridePendingTransition(
                        R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        support = (TextView) rootView.findViewById(R.id.support);
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Key "4" selects the support link.
                String url=db.getWeb("4");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
                getActivity().overridePendingTransition(
                        R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        resetApp = (TextView) rootView.findViewById(R.id.resetApp);
        resetApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowQuitDialog();
            }
        });

        version= (TextView) rootView.findViewById(R.id.version);
        version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(getActivity(), Version.class);
                // CLEAR_TOP removes any activities above an existing Version instance. Finishing
                // the host activity afterwards means that pressing back from Version does not
                // return to this screen.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                getActivity().finish();
                getActivity().overridePendingTransition(
                        R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });


        return rootView;
    }

    /**
     * Shows a yes/no dialog. Yes clears data through updateDlt and restarts at the welcome screen;
     * no only closes the dialog.
     */
    public void onShowQuitDialog() {

        // showing dialog for resetting the application
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        // The dialog is not cancelable, so back cannot dismiss it; the user must pick yes or no.
        builder.setCancelable(false);
        builder.setMessage("Do You Want To Reset Application?");
        builder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Runs before MobiSuiteInit starts, so that screen routes on the stored
                        // web settings and user details as they are after the update.
                        db.updateDlt();
                        Intent i = new Intent(
                                ((Dialog) dialog)
                                        .getContext(),
                                MobiSuiteInit.class);
                        startActivity(i);
                        getActivity().overridePendingTransition(
                                R.anim.slide_in_left,
                                R.anim.slide_out_right);

                        // Finishes the host activity so that back from the welcome screen does not
                        // return to the help screen.
                        getActivity().finish();
                    }
                });
        builder.setNegativeButton(android.R.string.no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.cancel();
                    }

                });
        final AlertDialog alert = builder.create();
        alert.show();

    }
}
