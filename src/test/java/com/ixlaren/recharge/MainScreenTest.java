/*
 * Tests MainActivity1, its entries and the screens they open, starting each time from a logged-in
 * main screen built by App.main against the service. shown() reads whatever fragment
 * frame_container holds now, and openOperator takes the recharge tests from the home grid to a
 * recharge screen. Most steps wait with Device.waitFor, because replies arrive on background
 * tasks. Balances are read from the gateway before and after each debit or transfer, so the checks
 * compare differences and hold whatever the account held before.
 */
package com.ixlaren.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The main screen, its entries and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Gives null before any commit has run, so the waits below check for null first.
	 */
	static Fragment shown(Activity main) {
		return main.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	@Test
	public void entriesOpenTheirScreensAndExitClosesThem() {
		MainActivity1 main = App.main();
		ListView entries = main.findViewById(R.id.nav_list);
		Class<?>[] screens = { RegisterFragment.class, Summaryfragment.class, SummaryActivity.class,
				TransationFragment.class, BankDetailFragment.class, ApplicationpinFragment.class, WebpinFragment.class,
				HelpFragment.class };
		// Positions 0 to 8 are the mode entries, and each must show a MainActivity1Fragment.
		for (int i = 0; i < 9; i++) {
			entries.performItemClick(null, i, i);
			Device.waitFor("entry " + i, () -> shown(main) != null && shown(main).getView() != null);
			assertEquals(MainActivity1Fragment.class, shown(main).getClass());
		}
		// currentScreen is static and keeps the last mode opened, here entry 8.
		assertEquals("changePassword", MainActivity1Fragment.currentScreen);
		for (int i = 0; i < screens.length; i++) {
			// Entries 9 to 16 map in order onto screens. After each click the loop waits for the
			// progress dialog and the processing layout to go away, so the next click does not
			// land while a request is running.
			entries.performItemClick(null, 9 + i, 9 + i);
			Class<?> screen = screens[i];
			Device.waitFor(screen.getSimpleName(), () -> screen.isInstance(shown(main)));
			Device.waitFor("its reply", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
			Device.waitFor("its reply", () -> main.findViewById(R.id.layout_recharge_processing) == null
					|| !main.findViewById(R.id.layout_recharge_processing).isShown());
		}
		// Position 18 is Exit, which sets quit and finishes the main screen.
		entries.performItemClick(null, 18, 18);
		assertEquals(1, MainActivity1.quit);
		assertTrue(main.isFinishing());
		// A screen built while quit is 1 finishes itself at once in onResume.
		Version other = Robolectric.buildActivity(Version.class).setup().get();
		assertTrue(other.isFinishing());
		// Starting from SplashScreen clears quit, so Mobisuite, two screens on, stays open.
		Activity init = Device.follow(Robolectric.buildActivity(SplashScreen.class).setup().get());
		Activity unlock = Device.follow(Device.follow(init));
		assertTrue(unlock instanceof Mobisuite);
		assertFalse(unlock.isFinishing());
		// Across the whole run, no logged message may contain the user's password.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(App.PASS)));
	}

	static RechargeActivityFragment openOperator(MainActivity1 main, int position) {
		GridView grid = shown(main).getView().findViewById(R.id.grid_op);
		// The grid fills on a background reply; the setup data gives three operators.
		Device.waitFor("the operators", () -> grid.getChildCount() == 3);
		// Passes the child view at that position, as a real tap would.
		grid.performItemClick(grid.getChildAt(position), position, position);
		Device.waitFor("the recharge screen", () -> shown(main) instanceof RechargeActivityFragment && shown(main).getView() != null);
		return (RechargeActivityFragment) shown(main);
	}

	@Test
	public void homeListsTypesAndOperatorsAndATapOpensItsRecharge() {
		MainActivity1 main = App.main();
		Spinner types = shown(main).getView().findViewById(R.id.spn_operatortype);
		// The setup gives three operator types, and the first is selected and shown in the
		// spinner's own label.
		assertEquals(3, types.getAdapter().getCount());
		assertEquals("PREPAIDMOBILE", types.getAdapter().getItem(0));
		assertEquals("PREPAIDMOBILE", ((TextView) types.getSelectedView().findViewById(R.id.lbl_spn)).getText().toString());
		GridView grid = shown(main).getView().findViewById(R.id.grid_op);
		Device.waitFor("the operators", () -> grid.getChildCount() == 3);
		// Child 2 must show its caption as visible text, while child 0 must show its image.
		TextView jio = grid.getChildAt(2).findViewById(R.id.myImageViewText);
		assertEquals("JO", jio.getText().toString());
		assertEquals(android.view.View.VISIBLE, jio.getVisibility());
		assertEquals(android.view.View.VISIBLE, grid.getChildAt(0).findViewById(R.id.img_child).getVisibility());
		RechargeActivityFragment recharge = openOperator(main, 0);
		// The recharge title joins the type and the operator name with a dash.
		assertEquals("PREPAIDMOBILE-Airtel", App.text(recharge, R.id.lbl_start_recharge));
	}

	@Test
	public void rechargeByGprsDebitsTheServiceAndRefusesEmptyFields() {
		MainActivity1 main = App.main();
		RechargeActivityFragment recharge = openOperator(main, 0);
		TextView mobile = App.view(recharge, R.id.txt_mobile), amount = App.view(recharge, R.id.txt_amount);
		// Empty fields are refused in order, mobile number first and then amount, each with an
		// error set on its own field.
		App.click(recharge, R.id.btn_recharge_proceed);
		assertEquals("Please Enter Mobile no.", String.valueOf(mobile.getError()));
		mobile.setText("9812345678");
		App.click(recharge, R.id.btn_recharge_proceed);
		assertEquals("Please Enter Amount", String.valueOf(amount.getError()));
		// Read before the recharge so that the debit can be checked as a difference of 10.
		double before = Double.parseDouble(App.balance(App.USER, App.PASS));
		amount.setText("10");
		// The first valid click only turns the button into a confirm step; the second click sends
		// the recharge.
		App.click(recharge, R.id.btn_recharge_proceed);
		assertEquals("Confirm Recharge", App.text(recharge, R.id.btn_recharge_proceed));
		App.click(recharge, R.id.btn_recharge_proceed);
		Device.waitFor("the reply", () -> App.text(recharge, R.id.lbl_mobile).contains("is Success"));
		assertTrue(App.text(recharge, R.id.lbl_mobile).startsWith("Recharge of Rs.10.00 for 9812345678 (AT)"));
		// Compared within 0.001, since both balances are parsed from text into doubles.
		assertEquals(before - 10, Double.parseDouble(App.balance(App.USER, App.PASS)), 0.001);
		// A third click after the reply returns to the home fragment.
		App.click(recharge, R.id.btn_recharge_proceed);
		Device.waitFor("home", () -> shown(main) instanceof MainActivity1Fragment);
	}

	@Test
	public void rechargeInSmsModeSendsTheCommandToTheSelectedVmn() {
		MainActivity1 main = App.main();
		// Mode 1 is SMS, so the recharge starts an SMS intent instead of sending a request; the
		// mode test below shows GPRS stored as 2.
		new DatabaseHandler(main).setMode("1");
		RechargeActivityFragment recharge = openOperator(main, 1);
		App.type(recharge, R.id.txt_mobile, "9812345678");
		App.type(recharge, R.id.txt_amount, "20");
		App.click(recharge, R.id.btn_recharge_proceed);
		App.click(recharge, R.id.btn_recharge_proceed);
		// The intent is started from the main activity; its number is the stored VMN and its body
		// is the command built from operator 1, the mobile number and the amount.
		Device.waitFor("the sms", () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("sms:9999000011", sms.getDataString());
		assertEquals("RC VF 9812345678 20", sms.getStringExtra("sms_body"));
	}

	@Test
	public void balanceShowsTheServicesBalanceThenTheLastOrders() {
		MainActivity1 main = App.main();
		// App.show swaps the fragment in directly, skipping the navigation list.
		Fragment balance = App.show(main, new MainActivity1Fragment("balance"));
		Device.waitFor("the balance", () -> App.text(balance, R.id.txt_Result).endsWith("INR"));
		assertEquals(App.balance(App.USER, App.PASS) + " INR", App.text(balance, R.id.txt_Result));
		Device.waitFor("the orders", () -> App.text(balance, R.id.txt_head).length() > 0);
		// btn_transfer replaces the balance fragment and adds a back stack entry, which the pop
		// below must find.
		App.click(balance, R.id.btn_transfer);
		Device.waitFor("the transfer", () -> shown(main) != balance);
		// the back key, as Activity.onBackPressed takes it (Robolectric's shadow only finishes)
		assertTrue(main.getFragmentManager().popBackStackImmediate());
		Device.waitFor("the balance again", () -> shown(main) == balance && balance.getView() != null);
		// After the pop, fundtranfer must be missing, which shows that the balance layout was
		// rebuilt and is not the transfer one.
		assertTrue(App.view(balance, R.id.fundtranfer) == null);
		Device.waitFor("its balance", () -> App.text(balance, R.id.txt_Result).endsWith("INR"));
		assertEquals("Last 5 transactions of ramesh ", App.text(balance, R.id.txt_head));
		ListView orders = App.view(balance, R.id.last_orders);
		// The LAST5 reply is cut after its first '-' and split on commas, and each part must be
		// one list row, in the same order.
		String[] last = App.gateway(App.USER, App.PASS, "LAST5").split("-", 2)[1].trim().split(",");
		assertEquals(last.length, orders.getAdapter().getCount());
		assertEquals(last[0], orders.getAdapter().getItem(0));
	}

	@Test
	public void fundTransferLooksUpThePayeeConfirmsAndMoves() {
		MainActivity1 main = App.main();
		Fragment transfer = App.show(main, new MainActivity1Fragment("transfer"));
		// Focus changes drive the payee lookup: leaving mobilenumber with a number in it starts
		// the request.
		App.view(transfer, R.id.fundtranferamt).requestFocus();
		assertTrue(App.view(transfer, R.id.mobilenumber).isEnabled());
		App.view(transfer, R.id.mobilenumber).requestFocus();
		App.type(transfer, R.id.mobilenumber, "9000000000");
		App.view(transfer, R.id.fundtranferamt).requestFocus();
		// An unknown number gives a toast, and a known one fills in the payee's id and name.
		App.toast("Invalid Details Are Entered");
		App.view(transfer, R.id.mobilenumber).requestFocus();
		App.type(transfer, R.id.mobilenumber, "9876500001");
		App.view(transfer, R.id.fundtranferamt).requestFocus();
		Device.waitFor("the payee", () -> App.text(transfer, R.id.fundtranfer).equals("suresh"));
		assertEquals("Suresh Shah", App.text(transfer, R.id.txt_name));
		double mine = Double.parseDouble(App.balance(App.USER, App.PASS));
		double theirs = Double.parseDouble(App.balance("suresh", "suresh123"));
		App.type(transfer, R.id.fundtranferamt, "100");
		App.click(transfer, R.id.btn_set);
		// The first btn_set click shows the confirm text; the second click sends the transfer.
		assertEquals("Amount: 100 INR Transfer to Id: suresh", App.text(transfer, R.id.textconfirm));
		App.click(transfer, R.id.btn_set);
		Device.waitFor("the reply", () -> App.text(transfer, R.id.textconfirm).startsWith("Transferred Rs.100.00 to suresh"));
		// Both sides must move by exactly 100: one account debited and the other credited.
		assertEquals(mine - 100, Double.parseDouble(App.balance(App.USER, App.PASS)), 0.001);
		assertEquals(theirs + 100, Double.parseDouble(App.balance("suresh", "suresh123")), 0.001);
		// In SMS mode, leaving fundtranfer with an id gives a success toast and leaves the field
		// editable.
		new DatabaseHandler(main).setMode("1");
		Fragment sms = App.show(main, new MainActivity1Fragment("transfer"));
		App.type(sms, R.id.fundtranfer, "suresh");
		App.view(sms, R.id.fundtranferamt).requestFocus();
		App.toast("successfull...");
		assertTrue(App.view(sms, R.id.fundtranfer).isEnabled());
	}

	@Test
	public void fundRequestAndComplaintAreAnsweredAndNeedTheirField() {
		MainActivity1 main = App.main();
		Fragment request = App.show(main, new MainActivity1Fragment("request"));
		// Each screen refuses an empty field with a toast before it sends anything.
		App.click(request, R.id.btn_set);
		App.toast("Please Enter Amount");
		App.type(request, R.id.requestamt, "500");
		App.click(request, R.id.btn_set);
		App.toast("Fund request of Rs.500.00 to SBI is registered");
		Fragment complain = App.show(main, new MainActivity1Fragment("complain"));
		App.click(complain, R.id.btn_set);
		App.toast("Please Enter Transaction Id");
		App.type(complain, R.id.transactionid, "31");
		App.click(complain, R.id.btn_set);
		App.toast("Transaction 31 for 9822200001 of Rs.25.00 is Success.");
	}

	@Test
	public void modeAndVmnAreStored() {
		MainActivity1 main = App.main();
		DatabaseHandler db = new DatabaseHandler(main);
		Fragment mode = App.show(main, new MainActivity1Fragment("mode"));
		// GPRS is the stored default; choosing SMS stores "1" and choosing GPRS again stores "2".
		assertTrue(((android.widget.RadioButton) App.view(mode, R.id.gprs)).isChecked());
		((android.widget.RadioButton) App.view(mode, R.id.sms)).setChecked(true);
		App.click(mode, R.id.btn_set);
		assertEquals("1", db.getMode());
		((android.widget.RadioButton) App.view(mode, R.id.gprs)).setChecked(true);
		App.click(mode, R.id.btn_set);
		assertEquals("2", db.getMode());
		Fragment vmn = App.show(main, new MainActivity1Fragment("vmn"));
		android.widget.RadioGroup group = App.view(vmn, R.id.vmnradiogroup);
		assertEquals(2, group.getChildCount());
		// Checks the button with id 2, and btn_set must then store the second of the two VMNs.
		group.check(2);
		App.click(vmn, R.id.btn_set);
		assertEquals("9999000022", db.getVmn());
		// An empty setup document holds no VMNs, so a newly shown VMN screen gets no buttons.
		db.setInit("<SETUP/>");
		Fragment none = App.show(main, new MainActivity1Fragment("vmn"));
		assertEquals(0, ((android.widget.RadioGroup) App.view(none, R.id.vmnradiogroup)).getChildCount());
	}

	@Test
	public void changePasswordInTheMainScreenAndInItsActivity() {
		// Uses a separate account because its password changes, and the password is set back at
		// the end so that later runs can still log in.
		MainActivity1 main = App.main("vinod", "vinod123");
		Fragment change = App.show(main, new MainActivity1Fragment("changePassword"));
		App.type(change, R.id.txt_oldpasswd, "wrong");
		App.type(change, R.id.txt_newpasswd, "vinod+456");
		App.type(change, R.id.txt_confirmpasswd, "vinod+456");
		App.click(change, R.id.btn_proceed);
		App.toast("Please Enter Correct Old Password");
		App.type(change, R.id.txt_oldpasswd, "vinod123");
		// The mismatch of new and confirm is checked only once the old password is right.
		App.type(change, R.id.txt_confirmpasswd, "vinod457");
		App.click(change, R.id.btn_proceed);
		App.toast("Retype same password");
		App.type(change, R.id.txt_confirmpasswd, "vinod+456");
		App.click(change, R.id.btn_proceed);
		// A successful change sends the user to Webpin to log in with the new password.
		Webpin webpin = (Webpin) Device.follow(main);
		App.toast("Please Configure Your New Web Pin...");

		App.login(webpin, "vinod", "vinod+456");
		ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		App.type(activity, R.id.txt_oldpasswd, "vinod+456");
		App.type(activity, R.id.txt_newpasswd, "vinod123");
		App.type(activity, R.id.txt_confirmpasswd, "vinod124");
		// Calls the click handler directly with a null View, the same path that the button press
		// below takes.
		activity.changepassword(null);
		App.toast("Retype same password");
		App.type(activity, R.id.txt_confirmpasswd, "vinod123");
		App.press(activity, "Change Password");
		assertTrue(Device.follow(activity) instanceof Webpin);
		// The gateway accepting the old password again shows that the account is back where the
		// test started.
		assertTrue(App.gateway("vinod", "vinod123", "BAL").startsWith("Dear vinod"));
	}

	@Test
	public void registerAddsAUserAtTheServiceAndRefusesATakenMobile() {
		MainActivity1 main = App.main();
		Fragment register = App.show(main, new RegisterFragment());
		App.type(register, R.id.regname, "Kiran Das");
		App.type(register, R.id.regmobileno, "9876500001");
		// The first click shows the confirm step, and the second sends the request, which gets the
		// refusal.
		App.click(register, R.id.btn_proceed);
		App.click(register, R.id.btn_proceed);
		App.toast("Mobile Number already exist.");
		register = App.show(main, new RegisterFragment());
		App.type(register, R.id.regname, "Kiran Das");
		App.type(register, R.id.regmobileno, "9123400001");
		App.click(register, R.id.btn_proceed);
		assertEquals("Add NeW User: Name-Kiran Das Mobile-9123400001", App.text(register, R.id.txt_confirm));
		App.click(register, R.id.btn_proceed);
		// A final copy for the lambda, since register is reassigned above.
		Fragment shown = register;
		Device.waitFor("the reply", () -> App.text(shown, R.id.txt_confirm).startsWith("User Kiran Das registered under ramesh on plan GLD"));
	}

	@Test
	public void bankDetailsListEveryBank() {
		Fragment banks = App.show(App.main(), new BankDetailFragment());
		// The setup lists four banks, each one row in table123.
		assertEquals(4, ((android.view.ViewGroup) App.view(banks, R.id.table123)).getChildCount());
		assertTrue(App.text(banks, R.id.bankdetail).contains("Code:CTB"));
	}

	@Test
	public void helpOpensTheServicesPagesResetsAndShowsTheVersion() {
		MainActivity1 main = App.main();
		Fragment help = App.show(main, new HelpFragment());
		App.click(help, R.id.faq);
		// faq starts another app through an intent whose data is the page's url.
		assertEquals("http://topup-service.example/pages/faq.html", shadowOf(main).getNextStartedActivity().getDataString());
		App.click(help, R.id.version);
		assertTrue(Device.follow(main) instanceof Version);
		// Opening Version finishes the main screen.
		assertTrue(main.isFinishing());

		// A new main screen is built, since the old one is finishing.
		main = Robolectric.buildActivity(MainActivity1.class).setup().get();
		help = App.show(main, new HelpFragment());
		App.click(help, R.id.resetApp);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Confirming the reset clears the stored setup, which leaves LONGCODE empty, and starts
		// MobiSuiteInit again.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity shown = main;
		Device.waitFor("the restart", () -> shadowOf(shown).peekNextStartedActivity() != null);
		assertEquals("", new DatabaseHandler(main).getWeb(DatabaseHandler.LONGCODE));
		assertEquals(MobiSuiteInit.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void appPinChangeNeedsTheOldPin() {
		MainActivity1 main = App.main();
		Fragment pin = App.show(main, new ApplicationpinFragment());
		App.type(pin, R.id.oldpin, "0000");
		App.type(pin, R.id.newpin, "5555");
		App.type(pin, R.id.retypepin, "5555");
		App.click(pin, R.id.btn_proceed);
		// A wrong old PIN is refused; the right one stores the new PIN and leads to the unlock
		// screen.
		App.toast("Wrong Old Pin");
		App.type(pin, R.id.oldpin, App.PIN);
		App.click(pin, R.id.btn_proceed);
		assertTrue(Device.follow(main) instanceof Mobisuite);
		assertEquals("5555", new DatabaseHandler(main).getApp_pin());
	}

	@Test
	public void webLoginAcceptsTheRightPasswordOnlyAndStoresTheProfile() {
		MainActivity1 main = App.main();
		Fragment webpin = App.show(main, new WebpinFragment());
		App.type(webpin, R.id.webusername, "suresh");
		App.type(webpin, R.id.webpass, "wrong");
		App.click(webpin, R.id.btn_login);
		App.toast("Please Enter Currect Login Details.");
		App.type(webpin, R.id.webpass, "suresh123");
		App.click(webpin, R.id.btn_login);
		App.toast("Web Pin saved!!!");
		Device.waitFor("home", () -> shown(main) instanceof MainActivity1Fragment);
		DatabaseHandler db = new DatabaseHandler(main);
		// Index 3 of the stored user details holds the web login's user name.
		assertEquals("suresh", db.getUserDetails()[3]);
		// The app PIN chosen at setup is kept when the web login changes.
		assertEquals(App.PIN, db.getApp_pin());
	}
}
