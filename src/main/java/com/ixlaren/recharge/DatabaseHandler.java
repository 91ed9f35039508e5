/*
 * Keeps a local SQLite copy of server-supplied configuration and user session data, and answers
 * lookups over it. XML strings are parsed with XMLParser and written by setuserdetails, setInit,
 * setInit2 and setInit3. Each of these clears its target tables before inserting, so a later call
 * replaces the earlier data; the one exception is the profile row with idc 2, which survives.
 * Getters read single values or name lists back and fall back to fixed defaults such as "", "NL",
 * "ERR" or "1234" when nothing matches. setInit also downloads the logo image on an AsyncTask and
 * stores it as Base64 text, and two static helpers check connectivity and open the SMS composer.
 */
package com.ixlaren.recharge;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.ixlaren.info.Info_op_type;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every method opens the database through getWritableDatabase, so callers never hold a handle. The
 * idc column means something different in each table: it picks a row in the profile, user-id and
 * VMN tables, holds the operator type in the operator table, and is the lookup key in the web
 * table.
 */
public class DatabaseHandler extends SQLiteOpenHelper
{
	/**
	 * Kept only so alert can build a Toast.
	 */
	private Context context;
	public final static String BASE_URL = "http://topup-portal.example/software";
	/**
	 * Endpoint constants built by appending a path to BASE_URL.
	 */
	public final static String LOGIN_URL = BASE_URL
			+ "/users/android_login/";
	public final static String URL_TRANSACTION = BASE_URL
			+ "/transactions/get_all_transactions/";
	/**
	 * Ends in a query parameter, so callers append the username directly.
	 */
	public final static String URL_SUMMARY = BASE_URL
			+ "/transactions/get_summery_transactions/?username=";
	public final static String URL_GETID = BASE_URL + "/users/get_user/";
	/**
	 * A relative path with no host part; callers must prefix a base themselves.
	 */
	public final static String SUBNEWUSERREG = "/register_app_user.php";
	/**
	 * Ends in "num=", so the number to look up is appended by the caller.
	 */
	public final static String CHKOPERATOR = "http://operator-lookup.example/selectoperator.php?num=";
	private static final String DATABASE_NAME = "ms_table.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which changes no tables.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_URLCODE = "ms_urlcode";
	private static final String TABLE_USERPROFILE = "ms_userprofile";
	private static final String TABLE_USERID = "ms_userid";
	private static final String TABLE_OPERATOR = "ms_operator";
	private static final String TABLE_OP_TYPE = "ms_op_type";
	private static final String TABLE_CACHE = "ms_cache";
	private static final String TABLE_VMN = "ms_vmn";
	private static final String TABLE_PLANCODE = "ms_plancode";
	private static final String TABLE_BANK = "ms_bank";
	private static final String TABLE_LOGO = "ms_logo";
	private static final String TABLE_WEB = "ms_web";
	/**
	 * Sources of the XML that the setInit methods parse; this one carries the VMN, plan, bank and
	 * WEB sections.
	 */
	public static final String URLINIT = "http://topup-portal.example/software/users/get_xml";
	public static final String URLOP_TYPE = "http://topup-portal.example/software/operators/get_op_types";
	public static final String URLOPTR = "http://topup-portal.example/software/operators/get_operators";
	public static final String URLCHANGE = "http://topup-portal.example/software/users/android_change_password/";
	/**
	 * These strings are the idc keys passed to getWeb. setInit writes idc 6 through 17 from the
	 * WEB tags of the same names, so for example getWeb(BALANCE) reads the row stored from the
	 * BALANCE tag.
	 */
	public static final String LONGCODE = "6";
	public static final String BALANCE = "7";
	public static final String FUND_TRANSFER = "8";
	public static final String FUND_REQUEST = "9";
	public static final String REGISTER = "10";
	public static final String COMPLAINT = "11";
	public static final String LAST5 = "12";
	public static final String RECHARGE = "13";
	public static final String SAPERATOR = "14";
	public static final String MSGVAR = "15";
	public static final String MOBVAR = "16";
	public static final String PASS = "17";
	public static final String EPINFORMATE = "18";
	/**
	 * Tokens wrapped in # characters, meant to be located and replaced inside text built
	 * elsewhere.
	 */
	public static final String TXNID = "#TXNID#";
	public static final String MOBILE = "#MOBILE#";
	public static final String AMOUNT = "#AMOUNT#";
	public static final String BANKCODE = "#BANKCODE#";
	public static final String OLDPASSWDCODE = "#OLDP#";
	public static final String NEWPASSWDCODE = "#NEWP#";
	public static final String OPERATORCODE = "#OPCODE#";
	public static final String EXTRA_SEPRATOR = ".";
	public static final String KEY_SUMMERY = "ROW";
	public static final String KEY_TRANSACTIONINFO = "TRANSACTIONINFO";
	public static final String FAQ = "";
	public static final String TNC = "";
	public static final String SUPPORT = "";

	/**
	 * The height is the width scaled by 0.62, truncated toward zero: 71 * 0.62 = 44.02, so the
	 * height is 44.
	 */
	public static int LOGO_HEIGHT = (int) (71 * 0.62), LOGO_WIDTH = 71;

	/**
	 * Only records the context; SQLiteOpenHelper creates or opens the database file lazily, on the
	 * first getWritableDatabase call.
	 */
	public DatabaseHandler(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * Runs once, when the database file does not yet exist. Column order matters: several readers
	 * use fixed indices, for example getUserDetails reads profile columns 0 to 7 and getOptypearr
	 * reads op_type at index 1 and op_val at index 2.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{

		String CREATE_URLCODE_TABLE = "CREATE TABLE " + TABLE_URLCODE + "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "_urlcode TEXT"
				+ ")";
		String CREATE_USERPROFILE_TABLE = "CREATE TABLE " + TABLE_USERPROFILE + "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "idc TEXT,"
				+ "userid TEXT," + "username TEXT," + "password TEXT,"
				+ "name TEXT," + "mobile TEXT," + "email TEXT" + ")";
		String CREATE_USERID_TABLE = "CREATE TABLE " + TABLE_USERID + "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "idc INTEGER,"
				+ "user TEXT," + "pass TEXT" + ")";
		String CREATE_OPERATOR_TABLE = "CREATE TABLE " + TABLE_OPERATOR + "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "idc INTEGER,"
				+ "name TEXT," + "code TEXT," + "logo TEXT" + ")";
		String CREATE_OP_TYPE_TABLE = "CREATE TABLE " + TABLE_OP_TYPE + "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "op_type INTEGER,"
				+ "op_val TEXT" + ")";
		String CREATE_CACHE_TABLE = "CREATE TABLE " + TABLE_CACHE + "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "idc INTEGER,"
				+ "num TEXT," + "code TEXT" + ")";
		// This table has no primary key, so the id values setInit assigns (1, 2, 3, ...) are what
		// setVmn and getVmnId rely on.
		String CREATE_VMN_TABLE = "CREATE TABLE " + TABLE_VMN + "(" + "id INTEGER,"
				+ "idc INTEGER," + "name TEXT" + ")";

		String CREATE_PLANCODE_TABLE = "CREATE TABLE " + TABLE_PLANCODE + "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "code TEXT,name TEXT"
				+ ")";
		String CREATE_BANK_TABLE = "CREATE TABLE " + TABLE_BANK + "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "name TEXT,code TEXT,acno TEXT,ifsc TEXT"
				+ ")";
		// A single column with no id; getLogo reads whichever row comes first.
		String CREATE_LOGO_TABLE = "CREATE TABLE " + TABLE_LOGO + "("
				+ "logo BLOB" + ")";
		String CREATE_WEB_TABLE = "CREATE TABLE " + TABLE_WEB + "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "idc INTEGER,name TEXT" + ")";

		db.execSQL(CREATE_URLCODE_TABLE);
		db.execSQL(CREATE_USERPROFILE_TABLE);
		db.execSQL(CREATE_USERID_TABLE);
		db.execSQL(CREATE_OPERATOR_TABLE);
		db.execSQL(CREATE_OP_TYPE_TABLE);
		db.execSQL(CREATE_CACHE_TABLE);
		db.execSQL(CREATE_VMN_TABLE);
		db.execSQL(CREATE_PLANCODE_TABLE);
		db.execSQL(CREATE_BANK_TABLE);
		db.execSQL(CREATE_LOGO_TABLE);
		db.execSQL(CREATE_WEB_TABLE);
	}

	/**
	 * Only shows a toast; no table is dropped or altered when the version changes.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		alert("Databse error");
	}

	/**
	 * Rebuilds the logged-in user's profile and the plan codes from a login response. The password
	 * comes from the argument, not from the XML.
	 */
	public void setuserdetails(String xmlSent, String passwd)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		XMLParser parser = new XMLParser();
		Document doc = parser.getDomElement(xmlSent);
		NodeList nl = doc.getElementsByTagName("MAINTAG");
		// the app pin's row (idc=2) stays
		db.delete(TABLE_USERPROFILE, "idc<>2", null);

		// The first MAINTAG element gets id and idc 1, which is the row getUserDetails reads back.
		int i = 0;
		while (i < nl.getLength())
		{
			Element e = (Element) nl.item(i);
			String response = parser.getValue(e, "RESPONSE");
			String userid = parser.getValue(e, "USERID");
			String username = parser.getValue(e, "USERNAME");
			String name = parser.getValue(e, "NAME");
			String mobile = parser.getValue(e, "MOBILE");
			String email = parser.getValue(e, "EMAIL");
			i++;
			ContentValues values = new ContentValues();
			values.put("id", i);
			values.put("idc", i);
			values.put("userid", userid);
			values.put("username", username);
			values.put("password", passwd);
			values.put("name", name);
			values.put("mobile", mobile);
			values.put("email", email);

			db.insert(TABLE_USERPROFILE, null, values);
		}
		// The plan section has its own try, so a parse failure here does not undo the profile rows
		// written above.
		try
		{
			db.delete(TABLE_PLANCODE, null, null);
			NodeList nl2 = doc.getElementsByTagName("PLANCODE");
			for (int i2 = 0; i2 < nl2.getLength(); i2++)
			{
				Element e2 = (Element) nl2.item(i2);
				String planName = parser.getValue(e2, "NAME");
				String planCode = parser.getValue(e2, "CODE");
				
				ContentValues values = new ContentValues();
				values.put("name", planName);
				values.put("code", planCode);
				Log.i(""+planCode, "name gh=="+ planName);				
				db.insert(TABLE_PLANCODE, null, values);
			}
		}
		catch (Exception e)
		{
			Log.i("", "error in get xml plan==" + e);
		}
		
	}

	/**
	 * Returns the 8 profile columns of the idc 1 row in schema order: id, idc, userid, username,
	 * password, name, mobile, email. When that row is missing or the query fails, every slot stays
	 * "".
	 */
	public String[] getUserDetails()
	{
		String[] s =
		{ "", "", "", "", "", "", "", "" };
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery(
					"SELECT * FROM " + TABLE_USERPROFILE + " where idc=1", null);
			if (cursor.moveToFirst())
			{
				if (!cursor.getString(0).equals(""))
				{
					s[0] = cursor.getString(0);
					s[1] = cursor.getString(1);
					s[2] = cursor.getString(2);
					s[3] = cursor.getString(3);
					s[4] = cursor.getString(4);
					s[5] = cursor.getString(5);
					s[6] = cursor.getString(6);
					s[7] = cursor.getString(7);
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getWeb_pin" + e);
		}
		return s;
	}
	
	/**
	 * Looks up one WEB value by its idc key, such as the constants LONGCODE to PASS. The key is
	 * concatenated into the SQL, so it must be a numeric string. A missing row, an empty value or
	 * any error all return "".
	 */
	public String getWeb(String index)
	{
		String s = "";
		String selectQuery = "select name from " + TABLE_WEB + " where idc="+index;
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.getCount() != 0)
			{
				if (cursor.moveToFirst())
				{
					if (!cursor.getString(0).equals(""))
						s = cursor.getString(0);
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getWeb" + e);
		}
		Log.i("", "check get web==" + s);
		return s;
	}
	
	/**
	 * Returns the Base64 text that setInit stored from the logo download, or "" when the table is
	 * empty.
	 */
	public String getLogo()
	{
		String s = "";
		String selectQuery = "select logo from " + TABLE_LOGO;
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.getCount() != 0)
			{
				if (cursor.moveToFirst())
				{
					if (!cursor.getString(0).equals(""))
						s = cursor.getString(0);
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getLogo" + e);
		}
		Log.i("", "check get logo==" + s);
		return s;
	}

	/**
	 * Fetches a URL and returns the body Base64-encoded on one line. If anything throws, the
	 * exception is swallowed and the one-byte array allocated at the start is encoded instead of
	 * the body.
	 */
	public String DownloadFromUrl(String url)
	{
		byte[] by = new byte[1];
		try
		{
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			HttpEntity he = client.execute(get).getEntity();
			long len = he.getContentLength();
			InputStream in = he.getContent();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			long offset = 0;
			// When Content-Length is known, stops after exactly that many bytes. When it is
			// unknown (negative), reads until end of stream. Example: a length of 10000 reads
			// 4096, then 4096, then min(4096, 1808) = 1808 bytes.
			while (len < 0 || offset < len)
			{
				int toRead = len < 0 ? buf.length : (int) Math.min(buf.length, len - offset);
				int bytesRead = in.read(buf, 0, toRead);
				if (bytesRead == -1)
					break;
				out.write(buf, 0, bytesRead);
				offset += bytesRead;
			}
			by = out.toByteArray();
		}
		catch (Exception e)
		{
		}
		// NO_WRAP leaves out line breaks, so the text stores as a single value.
		return Base64.encodeToString(by, Base64.NO_WRAP);
	}

	/**
	 * The table holds at most one code: older rows are deleted before the insert.
	 */
	public void setURLCode(String code)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		Log.i("", "inserturlcode==" + code);
		db.delete(TABLE_URLCODE, null, null);
		ContentValues values = new ContentValues();
		values.put("_urlcode", code);
		Log.i("", "value in url code table==" + code);
		db.insert(TABLE_URLCODE, null, values);
		db.close();
	}
	/**
	 * Returns the single stored code, or "" if none has been set.
	 */
	public String getUrlCode()
	{
		String s = "";
		String selectQuery = "select _urlcode from " + TABLE_URLCODE;

		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.getCount() != 0)
			{
				if (cursor.moveToFirst())
				{
					if (!cursor.getString(0).equals(""))
						s = cursor.getString(cursor.getColumnIndexOrThrow("_urlcode"));
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getWeb" + e);
		}
		Log.i("", "check get URL code==" + s);
		return s;
	}
	/**
	 * Applies the configuration XML one section at a time: VMN numbers, plan codes, banks, then
	 * web settings and the logo. Each section has its own try, so one malformed section does not
	 * stop the rest from being written.
	 */
	public void setInit(String xmlSent)
	{
		Log.i("", "vmn get xml==" + xmlSent);

		try
		{
			SQLiteDatabase db = this.getWritableDatabase();

			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(xmlSent);

			try
			{
				db.delete(TABLE_VMN, null, null);
				NodeList nl = doc.getElementsByTagName("VMNNO");

				for (int i = 0; i < nl.getLength(); i++)
				{
					// Uses the first child node's value rather than the first text node; see
					// getElementValueVMN.
					String vmn = getElementValueVMN(nl.item(i));

					// the first number becomes the selected one
					ContentValues values = new ContentValues();
					// Ids start at 1 to match getVmnId's default, and only the first number is
					// marked selected with idc 1, so after a refresh the selection returns to the
					// first VMN.
					values.put("id", i + 1);
					values.put("idc", (i == 0) ? 1 : 0);
					values.put("name", vmn);
					Log.i("" + ((i == 0) ? 1 : 0),
							"value in vmn table==" + vmn);
					db.insert(TABLE_VMN, null, values);

				}
			}
			catch (Exception e)
			{
				Log.i("", "error in get xml vmn==" + e);
			}
			try
			{
				db.delete(TABLE_PLANCODE, null, null);
				NodeList nl = doc.getElementsByTagName("PLANCODE");
				for (int i = 0; i < nl.getLength(); i++)
				{
					Element e = (Element) nl.item(i);
					String name = parser.getValue(e, "NAME");
					String code = parser.getValue(e, "CODE");
					
					ContentValues values = new ContentValues();
					values.put("name", name);
					values.put("code", code);
					Log.i("" + code, "name gh==" + name);				
					db.insert(TABLE_PLANCODE, null, values);
				}
			}
			catch (Exception e)
			{
				Log.i("", "error in get xml plan==" + e);
			}
			try
			{
				db.delete(TABLE_BANK, null, null);
				NodeList nl3 = doc.getElementsByTagName("BANKDETAILS");
				for (int i3 = 0; i3 < nl3.getLength(); i3++)
				{
					Element e3 = (Element) nl3.item(i3);
					String name = parser.getValue(e3, "BANKNAME");
					String code = parser.getValue(e3, "BANKCODE");
					String acno = parser.getValue(e3, "ACNO");
					String ifsc = parser.getValue(e3, "IFSC");
					ContentValues values = new ContentValues();
					values.put("name", name);
					values.put("code", code);
					values.put("acno", acno);
					values.put("ifsc", ifsc);
					db.insert(TABLE_BANK, null, values);
				}
				
			}
			catch (Exception e)
			{
				Log.i("", "error in get xml==" + e);
			}
			// The web and logo rows are cleared together. If an exception is thrown partway
			// through the inserts below, only the rows already written remain.
			try
			{
				db.delete(TABLE_WEB, null, null);
				db.delete(TABLE_LOGO, null, null);
				NodeList nl3 = doc.getElementsByTagName("WEB");
				// Only the first WEB element is read; any later WEB elements are ignored.
				Element e3 = (Element) nl3.item(0);
				// This block only logs the values; its failures are caught separately, so the
				// inserts below still run.
				try
				{
					Log.i("1", "check me==" + parser.getValue(e3, "LOGOURL"));
					Log.i("2", "check me==" + parser.getValue(e3, "TCURL"));
					Log.i("3", "check me==" + parser.getValue(e3, "FAQ"));
					Log.i("4", "check me==" + parser.getValue(e3, "SUPPORT"));
					Log.i("5", "check me==" + parser.getValue(e3, "FURL"));
					Log.i("6", "check me==" + parser.getValue(e3, "LONGCODE"));
					Log.i("7", "check me==" + parser.getValue(e3, "BALANCE"));
					Log.i("8", "check me==" + parser.getValue(e3, "FUND_TRANSFER"));
					Log.i("9", "check me==" + parser.getValue(e3, "FUND_REQUEST"));
					Log.i("10", "check me==" + parser.getValue(e3, "REGISTER"));
					Log.i("11", "check me==" + parser.getValue(e3, "COMPLAINT"));
					Log.i("12", "check me==" + parser.getValue(e3, "LAST5"));
					Log.i("13", "check me==" + parser.getValue(e3, "RECHARGE"));
				}
				catch (Exception e)
				{
					Log.i("", "error in get xml web===" + e);
					e.printStackTrace();
				}
				// Writes WEB values under fixed keys 1 to 17. Keys 1 to 5 hold LOGOURL, TCURL,
				// FAQ, SUPPORT and FURL, and keys 6 to 17 match the public constants LONGCODE to
				// PASS.
				ContentValues values = new ContentValues();
				values.put("idc", 1);
				values.put("name", parser.getValue(e3, "LOGOURL"));
				db.insert(TABLE_WEB, null, values);
				ContentValues values1 = new ContentValues();
				values1.put("idc", 2);
				values1.put("name", parser.getValue(e3, "TCURL"));
				db.insert(TABLE_WEB, null, values1);
				ContentValues values2 = new ContentValues();
				values2.put("idc", 3);
				values2.put("name", parser.getValue(e3, "FAQ"));
				db.insert(TABLE_WEB, null, values2);
				ContentValues values3 = new ContentValues();
				values3.put("idc", 4);
				values3.put("name", parser.getValue(e3, "SUPPORT"));
				db.insert(TABLE_WEB, null, values3);
				ContentValues values4 = new ContentValues();
				values4.put("idc", 5);
				values4.put("name", parser.getValue(e3, "FURL"));
				db.insert(TABLE_WEB, null, values4);
				ContentValues values5 = new ContentValues();
				values5.put("idc", 6);
				values5.put("name", parser.getValue(e3, "LONGCODE"));
				db.insert(TABLE_WEB, null, values5);
				ContentValues values6 = new ContentValues();
				values6.put("idc", 7);
				values6.put("name", parser.getValue(e3, "BALANCE"));
				db.insert(TABLE_WEB, null, values6);
				ContentValues values7 = new ContentValues();
				values7.put("idc", 8);
				values7.put("name", parser.getValue(e3, "FUND_TRANSFER"));
				db.insert(TABLE_WEB, null, values7);
				ContentValues values8 = new ContentValues();
				values8.put("idc", 9);
				values8.put("name", parser.getValue(e3, "FUND_REQUEST"));
				db.insert(TABLE_WEB, null, values8);
				ContentValues values9 = new ContentValues();
				values9.put("idc", 10);
				values9.put("name", parser.getValue(e3, "REGISTER"));
				db.insert(TABLE_WEB, null, values9);
				ContentValues values10 = new ContentValues();
				values10.put("idc", 11);
				values10.put("name", parser.getValue(e3, "COMPLAINT"));
				db.insert(TABLE_WEB, null, values10);
				ContentValues values11 = new ContentValues();
				values11.put("idc", 12);
				values11.put("name", parser.getValue(e3, "LAST5"));
				db.insert(TABLE_WEB, null, values11);
				ContentValues values12 = new ContentValues();
				values12.put("idc", 13);
				values12.put("name", parser.getValue(e3, "RECHARGE"));
				db.insert(TABLE_WEB, null, values12);
				ContentValues values13 = new ContentValues();
				values13.put("idc", 14);
				values13.put("name", parser.getValue(e3, "SAPERATOR"));
				db.insert(TABLE_WEB, null, values13);
				ContentValues values14 = new ContentValues();
				values14.put("idc", 15);
				values14.put("name", parser.getValue(e3, "MSGVAR"));
				db.insert(TABLE_WEB, null, values14);
				ContentValues values15 = new ContentValues();
				values15.put("idc", 16);
				values15.put("name", parser.getValue(e3, "MOBVAR"));
				db.insert(TABLE_WEB, null, values15);
				ContentValues values16 = new ContentValues();
				values16.put("idc", 17);
				values16.put("name", parser.getValue(e3, "PASS"));
				db.insert(TABLE_WEB, null, values16);
				
				
				ContentValues values18 = new ContentValues();
				// Runs the download on an AsyncTask worker, and get() blocks this thread until the
				// Base64 string comes back.
				String logo = new getDownloadBkg().execute(parser.getValue(e3, "LOGOURL")).get();
				values18.put("logo", logo);
				db.insert(TABLE_LOGO, null, values18);
			}
			catch (Exception e)
			{
				Log.i("", "error in get xml web==" + e);
			}
			
			// Closes the shared handle; later calls reopen it through getWritableDatabase.
			db.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "setInit:"+e);
		}
	}

	/**
	 * Moves DownloadFromUrl onto the AsyncTask background thread and hands its string to whoever
	 * calls get().
	 */
	class getDownloadBkg extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... str)
		{
			return DownloadFromUrl(str[0]);
		}
	}

	/**
	 * Replaces the operator table from OPERATOR elements, storing RTYPE as idc so that getOperator
	 * can filter by it.
	 */
	public void setInit2(String xmlSent)
	{
		Log.d("chk1", xmlSent);
		SQLiteDatabase db = this.getWritableDatabase();

		XMLParser parser = new XMLParser();
		Document doc = parser.getDomElement(xmlSent);
		NodeList nl = doc.getElementsByTagName("OPERATOR");
		db.delete(TABLE_OPERATOR, null, null);
		// working with each operator
		Log.i("OPERATOR SIZE", "operatore size===" + nl.getLength());
		for (int i = 0; i < nl.getLength(); i++)
		{

			Element e = (Element) nl.item(i);
			String rtype = parser.getValue(e, "RTYPE");
			String optype = parser.getValue(e, "OPTYPE");
			String opname = parser.getValue(e, "OPNAME");
			String opcode = parser.getValue(e, "OPCODE");
			String logo = parser.getValue(e, "LOGO");


			Log.d("Values",rtype+optype+opname+opcode+logo+"\n");
			ContentValues values = new ContentValues();
			// A non-numeric RTYPE throws NumberFormatException out of this method, and the table
			// has already been cleared by then. Operators inserted before that element stay; the
			// rest are not written.
			values.put("idc", Integer.parseInt(rtype));
			values.put("name", opname);
			values.put("code", opcode);
			try
			{
				values.put("logo", logo);
			}
			catch (Exception e2)
			{
				e2.printStackTrace();
			}
			db.insert(TABLE_OPERATOR, null, values);
		}
	}

	/**
	 * Replaces the operator-type table from TYPE elements. OP_ID must parse as an integer,
	 * otherwise the exception leaves the method after the delete.
	 */
	public void setInit3(String xmlSent)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		XMLParser parser = new XMLParser();
		Document doc = parser.getDomElement(xmlSent);
		NodeList nl = doc.getElementsByTagName("TYPE");
		db.delete(TABLE_OP_TYPE, null, null);
		Log.i("", "operatore size===" + nl.getLength());
		for (int i = 0; i < nl.getLength(); i++)
		{

			Element e = (Element) nl.item(i);
			String id = parser.getValue(e, "OP_ID");
			String name = parser.getValue(e, "OP_VAL");

			ContentValues values = new ContentValues();
			values.put("op_type", Integer.parseInt(id));
			values.put("op_val", name);
			Log.i("" + name, "Rtype of oppp==" + Integer.parseInt(id));
			db.insert(TABLE_OP_TYPE, null, values);
		}
	}

	/**
	 * Returns the value of the first TEXT_NODE child and skips any other node types, or "" for a
	 * null element or one with no text child.
	 */
	public final String getElementValue(Node elem)
	{
		Node child;
		if (elem != null)
		{
			if (elem.hasChildNodes())
			{
				for (child = elem.getFirstChild(); child != null; child = child
						.getNextSibling())
				{
					if (child.getNodeType() == Node.TEXT_NODE)
					{
						return child.getNodeValue();
					}
				}
			}
		}
		return "";
	}
	
	/**
	 * Unlike getElementValue, takes the first child whatever its type. A CDATA child is returned
	 * as is, while an element child gives null, because DOM elements have no node value.
	 */
	public final String getElementValueVMN(Node elem)
	{
		Node child;
		if (elem != null)
		{
			if (elem.hasChildNodes())
			{
					child = elem.getFirstChild();
					if (child != null)
					{
						return child.getNodeValue();
					}
			}
		}
		return "";
	}

	/**
	 * Matches the argument against the operator name column, not the id, and returns its code, or
	 * "NL" when there is no match or the code is empty.
	 */
	public String getCodeById(String id)
	{
		String s = "NL";
		String selectQuery = "select code from " + TABLE_OPERATOR
				+ " where name=?";

		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery(selectQuery, new String[] { id });
			if (cursor.getCount() != 0)
			{
				if (cursor.moveToFirst())
				{
					if (!cursor.getString(0).equals(""))
						s = cursor.getString(0);
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getCache" + e);
		}
		return s;
	}
	/**
	 * Returns "" when nothing matches or the query fails.
	 */
	public String getAmountById(String id)
	{
		String s = "";
		String selectQuery = "select pinamount from " + TABLE_OPERATOR
				+ " where name=?";

		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery(selectQuery, new String[] { id });
			if (cursor.getCount() != 0)
			{
				if (cursor.moveToFirst())
				{
					if (!cursor.getString(0).equals(""))
						s = cursor.getString(0);
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getCache" + e);
		}
		return s;
	}
	/**
	 * Returns the logo text stored by setInit2 for the named operator, or "N/A" when it is missing
	 * or empty.
	 */
	public String getOpLogo(String opname)
	{
		String s = "N/A";
		String selectQuery = "select logo from " + TABLE_OPERATOR + " where name=?";

		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery(selectQuery, new String[] { opname });
			if (cursor.getCount() != 0)
			{
				if (cursor.moveToFirst())
				{
					if (!cursor.getString(cursor.getColumnIndex("logo")).equals(""))
						s = cursor.getString(cursor.getColumnIndex("logo"));
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getCache" + e);
		}
		Log.d("ret", s + "");
		return s;
	}

	/**
	 * Performs the same name-to-code lookup as getCodeById, with the same "NL" fallback.
	 */
	public String getCode(String opname)
	{
		String s = "NL";
		String selectQuery = "select code from " + TABLE_OPERATOR + " where name=?";

		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery(selectQuery, new String[] { opname });
			if (cursor.getCount() != 0)
			{
				if (cursor.moveToFirst())
				{
					if (!cursor.getString(0).equals(""))
						s = cursor.getString(0);
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getCache" + e);
		}
		return s;
	}

	/**
	 * Looks up a cached code by operator id and the first 10 characters of the number. A number
	 * shorter than 10 characters throws inside substring, and the catch returns "ERR", which is
	 * also the result for a miss.
	 */
	public String getCache(int opid, String phone)
	{
		String s = "ERR";
		String selectQuery;
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Log.d("chk", "select code from " + TABLE_CACHE + " where idc="
					+ opid + " and num='" + phone.substring(0, 10) + "'");
			selectQuery = "select code from " + TABLE_CACHE + " where idc="
					+ opid + " and num=?";
			// The number is bound as an argument; opid is an int, so concatenating it cannot
			// change the statement's structure.
			Cursor cursor = db.rawQuery(selectQuery, new String[] { phone.substring(0, 10) });
			if (cursor.getCount() != 0)
			{
				if (cursor.moveToFirst())
				{
					if (!cursor.getString(0).equals(""))
						s = cursor.getString(0);
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getCache" + e);
		}
		return s;
	}

	/**
	 * Caches a code keyed by operator id and the first 10 characters of the number. Existing rows
	 * are not removed, so repeated calls add duplicates and getCache reads whichever matching row
	 * comes first. A number shorter than 10 characters inserts nothing.
	 */
	public void setCache(int opid, String phone, String code)
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("idc", opid);
			values.put("num", phone.substring(0, 10));
			values.put("code", code);
			db.insert(TABLE_CACHE, null, values);
		}
		catch (Exception e)
		{
			Log.d("chk", "setCache" + e);
		}
	}

	/**
	 * The mode lives in the pass column of the ms_userid row with idc 3. When that row is absent
	 * or empty, "2" is returned.
	 */
	public String getMode()
	{
		String s = "2";
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery(
					"SELECT pass FROM " + TABLE_USERID + " where idc=3", null);
			if (cursor.moveToFirst())
			{
				if (!cursor.getString(0).equals(""))
					s = cursor.getString(0);
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getMode" + e);
		}
		return s;
	}

	/**
	 * Delete-then-insert keeps a single idc 3 row. The result is true even when the catch ran.
	 */
	public Boolean setMode(String mode)
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete(TABLE_USERID, "idc=3", null);
			ContentValues values = new ContentValues();
			values.put("idc", 3);
			values.put("user", "");
			values.put("pass", mode);
			db.insert(TABLE_USERID, null, values);
		}
		catch (Exception e)
		{
			Log.d("chk", "setMode" + e);
		}
		return true;
	}

	/**
	 * Returns the names of operators whose idc (the RTYPE from setInit2) equals id, in query
	 * order.
	 */
	public String[] getOperator(String id)
	{
		// This two-slot array, holding "blank" and a null, is returned only if the query throws.
		// An empty result gives a zero-length array instead.
		String[] s = new String[2];
		s[0] = "blank";
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery("SELECT id,name FROM " + TABLE_OPERATOR
					+ " where idc=" + id, null);

			s = new String[cursor.getCount()];
			if (cursor.moveToFirst())
			{
				for (int j = 0; j < cursor.getCount(); j++)
				{
					s[j] = cursor.getString(1);

					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getOperator" + e);
		}
		return s;
	}

/**
 * Builds one Info_op_type per operator-type row, passing column 1 (op_type) to op_id and column 2
 * (op_val) to op_val. There is no try here, so database errors reach the caller.
 */
public	ArrayList<Info_op_type> getOptypearr()
	{
		ArrayList<Info_op_type> arraylist_op_type = new ArrayList<Info_op_type>();
		String selectQuery = "SELECT " + "* FROM " + TABLE_OP_TYPE;

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do
			{
				Info_op_type infoOp = new Info_op_type();
				infoOp.op_id(cursor.getInt(1));
				infoOp.op_val(cursor.getString(2));

				arraylist_op_type.add(infoOp);
			}
			while (cursor.moveToNext());
		}
		cursor.close();

		return arraylist_op_type;
		
	}
	/**
	 * Returns the bank names, or a zero-length array when no banks are stored.
	 */
	public String[] getFundRequest()
	{
		String[] s = new String[2];
		s[0] = "blank";
		String selectQuery = "SELECT " + "id,name FROM " + TABLE_BANK;

		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery(selectQuery, null);

			s = new String[cursor.getCount()];
			if (cursor.moveToFirst())
			{
				for (int j = 0; j < cursor.getCount(); j++)
				{
					s[j] = cursor.getString(1);

					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getFundRequest" + e);
		}
		return s;
	}

	/**
	 * Returns the code for a bank name, or "NL" when there is no match.
	 */
	public String getBankCodeByName(String name)
	{
		String s = "NL";
		String selectQuery = "select code from " + TABLE_BANK + " where name=?";

		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery(selectQuery, new String[] { name });
			if (cursor.getCount() != 0)
			{
				if (cursor.moveToFirst())
				{
					if (!cursor.getString(0).equals(""))
						s = cursor.getString(0);
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getBankCodeByName" + e);
		}
		return s;
	}

	/**
	 * Formats each bank as a four-line label from columns 1 to 4, for example "Name:X\nCode:Y\nA/C
	 * no:Z\nIFSC:W".
	 */
	public String[] getBanks()
	{
		String[] s = new String[2];
		s[0] = "blank";
		String selectQuery = "SELECT " + "* FROM " + TABLE_BANK;

		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery(selectQuery, null);

			s = new String[cursor.getCount()];
			if (cursor.moveToFirst())
			{
				for (int j = 0; j < cursor.getCount(); j++)
				{
					s[j] = "Name:" + cursor.getString(1) + "\nCode:"
							+ cursor.getString(2) + "\nA/C no:"
							+ cursor.getString(3) + "\nIFSC:"
							+ cursor.getString(4);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getPlanName" + e);
		}
		return s;
	}
	
	/**
	 * Returns the plan names in table order; getPlanCodeByName maps a chosen name back to its
	 * code.
	 */
	public String[] getPlanName()
	{
		String[] s = new String[2];
		s[0] = "blank";
		String selectQuery = "SELECT " + "id,name FROM " + TABLE_PLANCODE;

		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery(selectQuery, null);

			s = new String[cursor.getCount()];
			if (cursor.moveToFirst())
			{
				for (int j = 0; j < cursor.getCount(); j++)
				{
					s[j] = cursor.getString(1);

					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getPlanName" + e);
		}
		return s;
	}
	/**
	 * Returns the code for a plan name, or "NL" when there is no match.
	 */
	public String getPlanCodeByName(String name)
	{
		String s = "NL";
		String selectQuery = "select code from " + TABLE_PLANCODE + " where name=?";

		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery(selectQuery, new String[] { name });
			if (cursor.getCount() != 0)
			{
				if (cursor.moveToFirst())
				{
					if (!cursor.getString(0).equals(""))
						s = cursor.getString(0);
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getPlanCodeByName" + e);
		}
		return s;
	}
	/**
	 * The PIN is the userid column of the profile row with idc 2. Until changeApp_pin writes that
	 * row, and again after updateDlt clears it, "1234" is returned.
	 */
	public String getApp_pin()
	{
		String s = "1234";
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery("SELECT userid FROM "
					+ TABLE_USERPROFILE + " where idc=2", null);
			if (cursor.moveToFirst())
			{
				if (!cursor.getString(0).equals(""))
					s = cursor.getString(0);
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getApp_pin" + e);
		}
		return s;
	}

	/**
	 * Rewrites the idc 2 profile row with id 2 and blank fields apart from the PIN. setuserdetails
	 * deletes every profile row except this one.
	 */
	public void changeApp_pin(String new_pin)
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete(TABLE_USERPROFILE, "idc=2", null);
			ContentValues values = new ContentValues();
			values.put("id", 2);
			values.put("idc", 2);
			values.put("userid", new_pin);
			values.put("username", "");
			values.put("password", "");
			values.put("name", "");
			values.put("mobile", "");
			values.put("email", "");
			db.insert(TABLE_USERPROFILE, null, values);
		}
		catch (Exception e)
		{
			Log.d("chk", "changeApp_pin" + e);
		}
	}

	/**
	 * Returns the VMN currently marked idc 1, or "" when none is selected.
	 */
	public String getVmn()
	{
		String vmn = "";
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery("SELECT name FROM " + TABLE_VMN
					+ " where idc=1", null);
			if (cursor.moveToFirst())
			{
				if (!cursor.getString(0).equals(""))
					vmn = cursor.getString(0);
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getVmn" + e);
		}
		return vmn;
	}

	/**
	 * Lists every stored VMN in table order; a zero-length array means none are stored.
	 */
	public String[] getVmns()
	{
		String[] s = new String[2];
		s[0] = "blank";
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery("SELECT name FROM " + TABLE_VMN, null);

			s = new String[cursor.getCount()];
			if (cursor.moveToFirst())
			{
				for (int j = 0; j < cursor.getCount(); j++)
				{
					s[j] = cursor.getString(0);
					Log.w("" + j, "my vmn no===" + s[j]);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getVmns" + e);
		}
		return s;
	}

	/**
	 * Returns the id of the selected VMN. When no row is marked, it falls back to 1, the id
	 * setInit gives the first number.
	 */
	public int getVmnId()
	{
		int id = 1;
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			Cursor cursor = db.rawQuery("SELECT id FROM " + TABLE_VMN
					+ " where idc=1", null);
			if (cursor.moveToFirst())
			{
				id = cursor.getInt(0);
				cursor.moveToNext();
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Log.d("chk", "getVmnId" + e);
		}
		return id;
	}

	/**
	 * Clears every selection, then marks the row whose id matches. The id is concatenated into the
	 * where clause, so it must be numeric. An id that matches no row leaves nothing selected, so
	 * getVmn then returns "".
	 */
	public Boolean setVmn(String id)
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			// The column has integer affinity, so the string "0" or "1" is stored as an integer
			// and idc=1 comparisons still match.
			values.put("idc", "0");
			db.update(TABLE_VMN, values, null, null);
			ContentValues values1 = new ContentValues();
			values1.put("idc", "1");
			db.update(TABLE_VMN, values1, "id=" + id, null);
		}
		catch (Exception e)
		{
			Log.d("chk", "setMode" + e);
		}
		return true;
	}

	/**
	 * Inserts a blank row with idc 2 into the profile table without deleting the existing one. The
	 * same values are then passed to ms_userid.
	 */
	public void changeWebPin(String user, String pass)
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("idc", 2);
			values.put("userid", "");
			values.put("username", "");
			values.put("password", "");
			values.put("name", "");
			values.put("mobile", "");
			values.put("email", "");
			db.insert(TABLE_USERPROFILE, null, values);
			db.insert(TABLE_USERID, null, values);
		}
		catch (Exception e)
		{
			Log.d("chk", "changeWebPin" + e);
		}
	}

	/**
	 * Appends one operator row and returns false if id is not numeric or the insert throws.
	 */
	public Boolean updateApp(String id, String name, String code)
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("idc", Integer.parseInt(id));
			values.put("name", name);
			values.put("code", code);
			db.insert(TABLE_OPERATOR, null, values);
			return true;
		}
		catch (Exception e)
		{
			Log.d("chk", "updateApp" + e);
			return false;
		}
	}

	/**
	 * Clears 6 of the 11 tables. Operators, cache, VMNs, banks and the logo are kept. Because the
	 * profile table is cleared too, getApp_pin falls back to its default.
	 */
	public void updateDlt()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_OP_TYPE, null, null);
		db.delete(TABLE_WEB, null, null);
		db.delete(TABLE_USERID, null, null);
		db.delete(TABLE_URLCODE, null, null);
		db.delete(TABLE_USERPROFILE, null, null);
		db.delete(TABLE_PLANCODE, null, null);
	}

	/**
	 * Needs a context that can show a Toast; it is used by onUpgrade.
	 */
	public void alert(String s)
	{
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Writes the operator, user-id, VMN, bank, plan, logo, web and cache rows to the debug log
	 * using fixed column indices.
	 */
	public void getLog()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			String selectQuery = "select * from " + TABLE_OPERATOR;
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst())
			{
				do
				{
					Log.d("chk", "" + cursor.getString(0));
				} while (cursor.moveToNext());
			}
			Log.d("chk", "--------------------------------------------");
			Cursor cursor2 = db.rawQuery(
					"SELECT " + " * FROM " + TABLE_USERID, null);
			if (cursor2.moveToFirst())
			{
				do
				{
					Log.d("chk", cursor2.getString(0) + "  "
							+ cursor2.getString(1) + "  "
							+ cursor2.getString(2) + "  "
							+ cursor2.getString(3));
				} while (cursor2.moveToNext());
			}
			Log.d("chk", "--------------------------------------------");
			Cursor cursor3 = db.rawQuery(
					"SELECT " + " * FROM " + TABLE_VMN, null);
			if (cursor3.moveToFirst())
			{
				do
				{
					Log.d("chk", cursor3.getString(0) + "  "
							+ cursor3.getString(1) + "  "
							+ cursor3.getString(2));
				} while (cursor3.moveToNext());
			}
			Log.d("chk", "--------------------------------------------");
			Cursor cursor4 = db.rawQuery(
					"SELECT " + " * FROM " + TABLE_BANK, null);
			if (cursor4.moveToFirst())
			{
				do
				{
					Log.d("chk", cursor4.getString(0) + "  "
							+ cursor4.getString(1) + "  "
							+ cursor4.getString(2) + "  "
							+ cursor4.getString(3) + "  "
							+ cursor4.getString(4));
				} while (cursor4.moveToNext());
			}
			Log.d("chk", "--------------------------------------------");
			Cursor cursor5 = db.rawQuery(
					"SELECT " + " * FROM " + TABLE_PLANCODE, null);
			if (cursor5.moveToFirst())
			{
				do
				{
					Log.d("chk", cursor5.getString(0) + "  "
							+ cursor5.getString(1) + "  "
							+ cursor5.getString(2));
				} while (cursor5.moveToNext());
			}
			Log.d("chk", "--------------------------------------------");
			Cursor cursor6 = db.rawQuery(
					"SELECT " + " * FROM " + TABLE_LOGO, null);
			if (cursor6.moveToFirst())
			{
				do
				{
					Log.d("chk", "" + cursor6.getString(0));
				} while (cursor6.moveToNext());
			}
			Log.d("chk", "--------------------------------------------");
			Cursor cursor7 = db.rawQuery(
					"SELECT " + " * FROM " + TABLE_WEB, null);
			if (cursor7.moveToFirst())
			{
				do
				{
					Log.d("chk", cursor7.getString(0) + "  "
							+ cursor7.getString(1) + "  "
							+ cursor7.getString(2));
				} while (cursor7.moveToNext());
			}
			Log.d("chk", "--------------------------------------------");
			Cursor cursor8 = db.rawQuery(
					"SELECT " + " * FROM " + TABLE_CACHE, null);
			if (cursor8.moveToFirst())
			{
				do
				{
					Log.d("chk", cursor8.getString(0) + "  "
							+ cursor8.getString(1) + "  "
							+ cursor8.getString(2) + "  "
							+ cursor8.getString(3) + "  ");
				} while (cursor8.moveToNext());
				Log.d("chk", "--------------------------------------------");
				cursor8.close();
			}
		}
		catch (Exception e)
		{
			Log.d("db err1", "" + e);
		}
	}

	/**
	 * Returns true only when a network is connected and an HTTP request to a fixed external
	 * address answers with status 200 within the 3-second connect timeout. On the main thread
	 * Android rejects the network call, and the catch turns that into false.
	 */
	public static boolean isOnline(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected())
		{
			try
			{

				HttpURLConnection urlc = (HttpURLConnection) (new URL(
						"http://www.google.com").openConnection());
				urlc.setConnectTimeout(3000);
				urlc.connect();
				if (urlc.getResponseCode() == 200)
				{
					return true;

				}
			}
			catch (MalformedURLException e1)
			{
				e1.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		return false;

	}

	/**
	 * Opens the SMS composer with the number and body filled in; nothing is sent until the user
	 * confirms. If no app handles the intent, the exception is only printed.
	 */
	public static void sendSMS(String mob_no, String smsbody, Context con)
	{

		Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
		smsIntent.setData(Uri.parse("sms:" + mob_no));
		smsIntent.putExtra("sms_body", smsbody);
		try
		{
			con.startActivity(smsIntent);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}
}
