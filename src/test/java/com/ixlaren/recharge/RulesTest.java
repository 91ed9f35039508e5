package com.ixlaren.recharge;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The rules the jobs rest on: XML replies, the stored setup, profile, PIN and mode. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	static final String SETUP = "<C><VMNNO>111</VMNNO><VMNNO>222</VMNNO><PLANCODE><NAME>Gold</NAME><CODE>G</CODE></PLANCODE>"
			+ "<BANKDETAILS><BANKNAME>B1</BANKNAME><BANKCODE>K1</BANKCODE><ACNO>1</ACNO><IFSC>I1</IFSC></BANKDETAILS>"
			+ "<WEB><LOGOURL></LOGOURL><TCURL>t</TCURL><FAQ>f</FAQ><SUPPORT>s</SUPPORT><FURL>u</FURL><LONGCODE>L </LONGCODE>"
			+ "<BALANCE>b</BALANCE><FUND_TRANSFER>ft</FUND_TRANSFER><FUND_REQUEST>fr</FUND_REQUEST><REGISTER>r</REGISTER>"
			+ "<COMPLAINT>c</COMPLAINT><LAST5>l5</LAST5><RECHARGE>rc</RECHARGE><SAPERATOR>-</SAPERATOR><MSGVAR>m</MSGVAR>"
			+ "<MOBVAR>mo</MOBVAR><PASS>p</PASS></WEB></C>";
	static final String PROFILE = "<L><MAINTAG><RESPONSE>ok</RESPONSE><USERID>7</USERID><USERNAME>%s</USERNAME><NAME>N</NAME>"
			+ "<MOBILE>9000000001</MOBILE><EMAIL>e</EMAIL></MAINTAG><PLANCODE><NAME>Silver</NAME><CODE>S</CODE></PLANCODE></L>";

	@Test
	public void xmlParserReadsTheFirstMatchingElementAndEmptyWhenAbsent() {
		XMLParser parser = new XMLParser();
		Document doc = parser.getDomElement("<A><B><C>one &amp; two</C></B><C>three</C></A>");
		Element a = (Element) doc.getElementsByTagName("A").item(0);
		assertEquals("one & two", parser.getValue(a, "C"));
		assertEquals("", parser.getValue(a, "D"));
		assertEquals("", parser.getValue((Element) doc.getElementsByTagName("C").item(1), "C"));
		assertEquals(0, parser.getDomElement("Invalid User Credentials").getElementsByTagName("MAINTAG").getLength());
	}

	@Test
	public void setupIsStoredInTheWebOrderWithTheFirstVmnSelected() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.setInit(SETUP);
		String[] expected = { "", "t", "f", "s", "u", "L ", "b", "ft", "fr", "r", "c", "l5", "rc", "-", "m", "mo", "p" };
		for (int i = 0; i < expected.length; i++) {
			assertEquals("web " + (i + 1), expected[i], db.getWeb("" + (i + 1)));
		}
		assertEquals("111", db.getVmn());
		db.setVmn("2");
		assertEquals("222", db.getVmn());
		assertEquals(2, db.getVmnId());
		assertEquals("K1", db.getBankCodeByName("B1"));
		assertEquals("G", db.getPlanCodeByName("Gold"));
		db.updateDlt();
		assertEquals("", db.getWeb("5"));
		assertEquals("222", db.getVmn());
	}

	@Test
	public void aNewWebLoginReplacesTheProfileAndItsPlansAndKeepsThePin() {
		Application app = RuntimeEnvironment.getApplication();
		DatabaseHandler db = new DatabaseHandler(app);
		db.setInit(SETUP);
		assertEquals("1234", db.getApp_pin());
		db.setuserdetails(String.format(PROFILE, "first"), "pw1");
		db.changeApp_pin("9999");
		assertEquals("9999", db.getApp_pin());
		assertEquals("first", db.getUserDetails()[3]);
		db.setuserdetails(String.format(PROFILE, "second"), "pw2");
		String[] profile = db.getUserDetails();
		assertEquals("second", profile[3]);
		assertEquals("pw2", profile[4]);
		assertEquals("9000000001", profile[6]);
		assertEquals("9999", db.getApp_pin());
		assertEquals("S", db.getPlanCodeByName("Silver"));
		assertEquals("NL", db.getPlanCodeByName("Gold"));
	}

	@Test
	public void modeIsGprsUntilSmsIsChosen() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		assertEquals("2", db.getMode());
		db.setMode("1");
		db.setMode("1");
		assertEquals("1", db.getMode());
	}
}
