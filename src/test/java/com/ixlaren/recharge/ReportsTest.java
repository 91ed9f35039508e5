package com.ixlaren.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaren.info.Info_Transaction;

import host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Summaries and transactions, for anita, whose recorded transactions no other test changes. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

	static ListView list(Fragment fragment, int index) {
		ViewGroup lists = App.view(fragment, R.id.layout_transaction);
		Device.waitFor("list " + index, () -> lists.getChildCount() > index
				&& ((ListView) lists.getChildAt(index)).getAdapter() != null);
		return (ListView) lists.getChildAt(index);
	}

	@Test
	public void summaryTotalsComeFromTheRecordedTransactions() {
		MainActivity1 main = App.main("anita", "anita123");
		Fragment summary = App.show(main, new Summaryfragment());
		Device.waitFor("the totals", () -> App.text(summary, R.id.txtsuccess).length() > 0);
		assertEquals("570.00 INR", App.text(summary, R.id.txtsuccess));
		assertEquals("40.00 INR", App.text(summary, R.id.txtfail));
		assertEquals("40.00 INR", App.text(summary, R.id.txtpendding));
		assertEquals("0.00 INR", App.text(summary, R.id.txtamount1));
		new DatabaseHandler(main).setMode("1");
		Fragment sms = App.show(main, new Summaryfragment());
		Device.waitFor("no fetch", () -> !App.view(sms, R.id.layout_recharge_processing).isShown());
		assertEquals("", App.text(sms, R.id.txtsuccess));
	}

	@Test
	public void leavingAReportBeforeItsReplyKeepsTheMainScreen() {
		MainActivity1 main = App.main("anita", "anita123");
		for (Fragment report : new Fragment[] { new SummaryActivity(), new TransationFragment() }) {
			main.getFragmentManager().beginTransaction().replace(R.id.frame_container, report).commitNow();
			main.getFragmentManager().beginTransaction().replace(R.id.frame_container, new BankDetailFragment()).commitNow();
			long replied = System.currentTimeMillis() + 2000;
			Device.waitFor("the reply", () -> System.currentTimeMillis() > replied);
		}
		assertTrue(main.getFragmentManager().findFragmentById(R.id.frame_container) instanceof BankDetailFragment);
	}

	@Test
	public void operatorSummaryHasARowPerOperator() {
		Fragment summary = App.show(App.main("anita", "anita123"), new SummaryActivity());
		ListView rows = list(summary, 1);
		assertEquals(4, rows.getAdapter().getCount());
		Device.waitFor("the rows", () -> rows.getChildCount() > 1);
		assertEquals("VF", ((TextView) rows.getChildAt(1).findViewById(R.id.tvOperator)).getText().toString());
		assertEquals("Fail: 40.00", ((TextView) rows.getChildAt(1).findViewById(R.id.tvRefunded)).getText().toString());
	}

	@Test
	public void transactionsLoadTheSecondPageAtTheBottom() {
		Fragment transactions = App.show(App.main("anita", "anita123"), new TransationFragment());
		ListView rows = list(transactions, 0);
		Device.waitFor("the first page", () -> rows.getAdapter().getCount() == 25);
		Device.waitFor("the rows", () -> rows.getChildCount() > 0);
		assertEquals("9811100037", ((TextView) rows.getChildAt(0).findViewById(R.id.tvReloadNo)).getText().toString());
		rows.setSelection(24);
		Device.waitFor("the second page", () -> rows.getAdapter().getCount() == 30);
		assertEquals("9811100001", ((Info_Transaction) rows.getAdapter().getItem(29)).RELOADNO);
	}
}
