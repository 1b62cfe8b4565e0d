/*
 * Talks to a remote LED service through form-encoded HTTP POSTs, each sent by a new
 * DefaultHttpClient to a URL made by appending an endpoint path to GprsServer. API_UserLogin has
 * to succeed first, because it stores the user's id, type, name and sign in static fields. The
 * device-list, single-command and upload calls then send those four values as credentials. Uploads
 * turn a list of packets into consecutive 1052-byte slots, each holding one frame built by
 * PageGPRSdata and passed through LedProtocol.CRC, then send the whole buffer as one Base64 value.
 * Network failures are printed and reported as false or null rather than thrown.
 */
package com.example.zh_android.ui;

import android.util.Base64;

import com.dalraro.control.LedProtocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GprsAdministrator {

	public static boolean LoginSuccess = false;
	/**
	 * Set from the server's "message" field when a login is rejected.
	 */
	public static String Message = "";
	/**
	 * Session fields shared by the calls below: a successful login fills them and the later
	 * requests send them as user.* parameters; they start empty, so a call made before login sends
	 * empty credentials.
	 */
	public static String Entity_UserType = "";
	public static String Entity_Sign = "";
	public static String Entity_ID = "";
	public static String Entity_Username = "";
	public static boolean Entity_IsSupper = false;
	public static String Entity_PhoneNnumber = "";
	public static String Entity_Email = "";
	public static String Entity_Address = "";
	public static String Entity_CreateAt = "";
	public static String Entity_UpdateAt = "";
	public static String Entity_Password = "";
	public static String lastuserid;
	public static String lastUsername;
	public static String lastPassword;
	public static String laseDeviceID;
	/**
	 * Base URL is read once, when the class loads, from the led.gprs.url system property; endpoint
	 * paths are appended directly, so the value must end with a slash.
	 */
	public static String GprsServer = System.getProperty("led.gprs.url", "https://api.led-service.example/gprsService/");
	/**
	 * Payload bytes per frame: 1039 plus the 13 bytes PageGPRSdata adds around the payload (8
	 * header, 4 zero, 1 end marker) gives 1052, the slot size used by getBytesByBytesList and sent
	 * as entity.frameLength.
	 */
	public static int PackgeLength = 1039;
	/**
	 * Returns true only when the status is 200, the body is non-empty and its "success" value
	 * reads "true". A non-200 status or an empty body returns false and leaves the session fields
	 * as they were. Missing JSON keys throw JSONException to the caller.
	 */
	public static boolean API_UserLogin(String pUserName,String pPassword) throws JSONException
	{
		boolean result = false;
		String Url = GprsServer + "user/login.json";
		HttpPost httpRequest = new HttpPost(Url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		//Add parameters
		params.add(new BasicNameValuePair("entity.username", pUserName)); 
		params.add(new BasicNameValuePair("entity.password", pPassword));
		try {
			// Set HTTP coding
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8)); 
			// Get HTTP Client
			HttpClient httpclient = new DefaultHttpClient(); 
			//Responses from the server
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) 
			{
				//Obtain responses from the server data
				String strResult = EntityUtils.toString(httpResponse.getEntity()); 
				if (strResult != null && !strResult.equals("")) {
					JSONObject json = new JSONObject(strResult);
					// succeed
					if ("true".equals(json.getString("success"))) 
					{
						// The entity is read as text and then parsed again into its own object.
						JSONObject jsonentity = new JSONObject(json.getString("entity"));
						Entity_UserType = jsonentity.getString("userType");
						Entity_Sign = jsonentity.getString("sign");
						Entity_ID = jsonentity.getString("id");
						Entity_Username = jsonentity.getString("username");
						Entity_Password = jsonentity.getString("password");
						// A successful login always resets the super-user flag to false.
						Entity_IsSupper = false;
						result = true;
					}
					else {
						// A rejected login clears the session fields, so later calls send empty
						// credentials until the next successful login.
						Entity_UserType = "";
						Entity_Sign = "";
						Entity_ID = "";
						Entity_Username = "";
						Entity_IsSupper = false;
						Entity_PhoneNnumber = "";
						Entity_Email = "";
						Entity_Address = "";
						Entity_CreateAt = "";
						Entity_UpdateAt = "";
						Message = json.getString("message");
						result = false;
					}
				}
			} 
		} catch (ClientProtocolException e) {
			// Network errors are only printed; result stays false and no field changes.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;	
	}
	/**
	 * Returns the whole parsed response when "success" reads "true" and leaves the caller to read
	 * its "entities" array. Any non-200 status, empty body or other success value yields null.
	 */
	public static JSONObject API_GetUserDeviceList() throws JSONException
	{
		JSONObject result = null;
		String strResult = "";
		String Url = GprsServer + "terminal/listByUser.json?";
		HttpPost httpRequest = new HttpPost(Url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		//Add parameters
		params.add(new BasicNameValuePair("user.id", Entity_ID));
		params.add(new BasicNameValuePair("user.userType", Entity_UserType));
		params.add(new BasicNameValuePair("user.username", Entity_Username));
		params.add(new BasicNameValuePair("user.sign", Entity_Sign));
		params.add(new BasicNameValuePair("Rows", "99999"));
		try {

			// Set HTTP coding
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			// Get HTTP Client
			HttpClient httpclient = new DefaultHttpClient();
			//Responses from the server
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				//Obtain responses from the server data
				strResult = EntityUtils.toString(httpResponse.getEntity());
				if (strResult == null)
				{
					return null;
				}
				if(strResult.equals(""))
				{
					//Request failed
					return null;
				}else
				{
					//Request succeeded
					JSONObject json = new JSONObject(strResult);
					// succeed
					if ("true".equals(json.getString("success")))
					{
						// getJSONArray throws JSONException when "entities" is missing or not an
						// array, so such a reply leaves this method by exception instead of
						// returning the response.
						result = json;
						JSONArray jsonentity = json.getJSONArray("entities");
					}
				}
			}
			else
			{
				// Server answered with an error status
				result = null;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends one command's bytes to the device pEntityID and returns true only for a 200 reply
	 * whose "success" reads "true". Malformed JSON in the reply is swallowed and counts as
	 * failure.
	 */
	public static boolean API_SingleCommand(String pEntityID, byte[] pCmdData)
	{
		boolean result = false;
		String strResult = "";
		String Url = GprsServer + "terminal/terminal/sendSingleCommandByUser.json";
		HttpPost httpRequest = new HttpPost(Url);
		// Base64.DEFAULT puts line breaks into the encoded text, and they are carried inside the
		// form-encoded value.
		String base64 = Base64.encodeToString(pCmdData, Base64.DEFAULT);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		//Add parameters
		params.add(new BasicNameValuePair("user.id", Entity_ID));
		params.add(new BasicNameValuePair("user.userType", Entity_UserType));
		params.add(new BasicNameValuePair("user.username", Entity_Username));
		params.add(new BasicNameValuePair("user.sign", Entity_Sign));
		params.add(new BasicNameValuePair("entity.id", pEntityID));
		params.add(new BasicNameValuePair("base64", base64));
		try {

			// Set HTTP coding
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			// Get HTTP Client
			HttpClient httpclient = new DefaultHttpClient();
			//Responses from the server
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				//Obtain responses from the server data
				strResult = EntityUtils.toString(httpResponse.getEntity());
				if (strResult == null)
				{
					return false;
				}
				if(strResult.equals(""))
				{
					//Request failed
					return false;
				}else
				{
					//Request succeeded
					try {
						JSONObject json = new JSONObject(strResult);
						// succeed
						if ("true".equals(json.getString("success"))) {
							result = true;
						}
					}catch(JSONException ex)
					{

					}
				}
			}
			else
			{
				// Server answered with an error status
				result = false;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Frames every packet in pData with pPackgeLength payload bytes, joins the frames and posts
	 * them as one Base64 value. Every failure path returns false, including HTTP errors, malformed
	 * JSON and network exceptions.
	 */
	public static boolean API_UPLoadFile2(String pDeviceID,List<byte[]> pData,int pPackgeLength)
	{
		boolean result = false;
		String strResult = "";
		String Url = GprsServer + "terminal/uploadBase64TransDataByUser.json";
		HttpPost httpRequest = new HttpPost(Url);
		// Example: three packets give a 3 × 1052 = 3156-byte buffer before Base64 encoding.
		byte[] tempBuffer = getBytesByBytesList(pData,pPackgeLength);
		String base64 = Base64.encodeToString(tempBuffer, Base64.DEFAULT);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		//Add parameters
		params.add(new BasicNameValuePair("user.id", Entity_ID));
		params.add(new BasicNameValuePair("user.userType", Entity_UserType));
		params.add(new BasicNameValuePair("user.username", Entity_Username));
		params.add(new BasicNameValuePair("user.sign", Entity_Sign));
		params.add(new BasicNameValuePair("entity.id", pDeviceID));
		// Fixed at 1052 to match the slot size in getBytesByBytesList, which equals the frame size
		// before CRC when pPackgeLength is 1039 (PackgeLength).
		params.add(new BasicNameValuePair("entity.frameLength", "1052"));
		params.add(new BasicNameValuePair("base64", base64));
		try {

			// Set HTTP coding
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			// Get HTTP Client
			HttpClient httpclient = new DefaultHttpClient();
			//Responses from the server
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				//Obtain responses from the server data
				strResult = EntityUtils.toString(httpResponse.getEntity());
				if (strResult == null)
				{
					return false;
				}
				if(strResult.equals(""))
				{
					//Request failed
					return false;
				}else
				{
					//Request succeeded
					try {
						JSONObject json = new JSONObject(strResult);
						// succeed
						if ("true".equals(json.getString("success"))) {
							result = true;
						}
					}catch(JSONException ex)
					{
						result = false;
					}
				}
			}
			else
			{
				// Server answered with an error status
				result = false;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Allocates one 1052-byte slot per packet and copies frame i, numbered i + 1 and built with
	 * command 0x06, to offset 1052 × i; slot bytes a frame does not fill stay zero. Example: two
	 * packets give a 2104-byte array with the second frame starting at 1052. An empty list gives
	 * an empty array.
	 */
	public static byte[] getBytesByBytesList(List<byte[]> pData,int length)
	{
		// Each packet becomes one 1052-byte frame
		byte[] tempBytes = new byte[pData.size()*1052];
		for(int i=0;i<pData.size();i++)
		{
			byte[] iBytes = PageGPRSdata(pData.get(i),(byte)0x06,length,i+1);
			for(int j=0;j<iBytes.length;j++)
			{
				int nowIndex = 1052*i+j;
				tempBytes[nowIndex] = iBytes[j];
			}
		}
		return tempBytes;
	}

	/**
	 * Builds the frame in a byte list, pads a short payload with zeros up to lenth, copies the
	 * list to an array and returns whatever LedProtocol.CRC makes of it. A payload longer than
	 * lenth is copied whole, so that frame grows past lenth + 13 bytes.
	 */
	public static byte[] PageGPRSdata(byte[] pData,byte pCMD,int lenth,int FramCount)
	{
		// Frame: 0x7E, command, length + 4, frame number, payload padded to lenth, four zero bytes, 0x5B
		List<Byte> tempList = new ArrayList<>();
		tempList.add((byte)0x7E);
		tempList.add(pCMD);
		// The length field is two bytes, low byte first: lenth 1039 gives 1043 = 0x0413, sent as
		// 0x13 then 0x04. Bits above the low 16 are dropped.
		tempList.add((byte)(lenth+4));
		tempList.add((byte)((lenth+4)>>8));
		// The frame number is four bytes, low byte first, so frame 1 is sent as 01 00 00 00.
		tempList.add((byte)(FramCount));
		tempList.add((byte)(FramCount>>8));
		tempList.add((byte)(FramCount>>16));
		tempList.add((byte)(FramCount>>24));
		for(int i=0;i<pData.length;i++) {
			tempList.add(pData[i]);
		}
		if(pData.length<lenth)
		{
			for(int i=0;i<lenth-pData.length;i++) {
				tempList.add((byte)0x00);
			}
		}
		tempList.add((byte)0x00);
		tempList.add((byte)0x00);
		tempList.add((byte)0x00);
		tempList.add((byte)0x00);
		tempList.add((byte)0x5B);
		byte[] tempArr = new byte[tempList.size()];
		for(int i=0;i<tempArr.length;i++)
		{
			tempArr[i] = tempList.get(i);
		}
		// CRC receives the finished frame including the end marker, and the array it returns
		// replaces the one built here.
		tempArr = LedProtocol.CRC(tempArr);
		return tempArr;
	}

}
