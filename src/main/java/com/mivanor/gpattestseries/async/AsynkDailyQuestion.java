/*
 * Downloads an XML feed from the URL in params[0], turns each item element into a DailyQuestion,
 * and hands the list to FragmentDailyQuestion's handler. A progress dialog stays up from
 * onPreExecute until onPostExecute. doInBackground pulls events one by one, remembering the last
 * text seen and filling the current object as each end tag closes. Network or parse errors are
 * printed, and whatever was collected up to that point is still returned.
 */
package com.mivanor.gpattestseries.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.mivanor.gpattestseries.fragments.FragmentDailyQuestion;
import com.mivanor.gpattestseries.pojo.DailyQuestion;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AsynkDailyQuestion extends AsyncTask<String, Void, ArrayList<DailyQuestion>> {
	/**
	 * Collects every parsed item for this task run and is returned as the result.
	 */
	private ArrayList<DailyQuestion> dailyQuestionList = new ArrayList<DailyQuestion>();
	private Context context;
ProgressDialog dialog;
	private FragmentDailyQuestion.DailyHandler handler;
	public AsynkDailyQuestion(FragmentActivity activity,
			FragmentDailyQuestion.DailyHandler dailyHandler) {
				this.context=activity;
				this.handler=dailyHandler;	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog=new ProgressDialog(context);
		dialog.setMessage("Loading.....");
		dialog.show();
		Log.d("onPreExecute", "After");
	}
	@Override
	protected ArrayList<DailyQuestion> doInBackground(String... params) {
		try {
			String tagName = "";
		
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			HttpClient client = new DefaultHttpClient();
			HttpGet method = new HttpGet(new URI(params[0]));

			HttpResponse res = client.execute(method);

			InputStream is = res.getEntity().getContent();

			parser.setInput(new InputStreamReader(is));

			int eventType = parser.getEventType();
			// flag is set at each item start and cleared after its description. Titles and
			// descriptions are stored only while it is set, so a channel title that comes before
			// any item is ignored.
			boolean flag = false;

			// text keeps the latest TEXT event, and an end tag with no text of its own reuses the
			// previous element's text.
			String text = "";

			DailyQuestion daily = new DailyQuestion();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				tagName = parser.getName();

				switch (eventType) {

				case XmlPullParser.START_TAG:
					if (tagName.equalsIgnoreCase("item")) {
						flag = true;daily = new DailyQuestion();
					}
					break;

				case XmlPullParser.TEXT:
					text = parser.getText();
					break;

				case XmlPullParser.END_TAG:
					switch (tagName) {
					case "title":
						if (flag) {
							daily.setTitle(text);
							Log.d("title-----------", text + flag);
						}
						break;
                     // This branch is not gated by flag. For "Day, DD Mon YYYY ..." the comma at
                     // index 3 yields characters 4 to 15, a leading space followed by day, month
                     // and year. With no comma, st is -1 and the first 12 characters are taken.
                     case "pubDate":
  					    int st=text.indexOf(",");
  					    String nDate=text.substring(st+1,st+13);
						Log.d("pubDate", nDate);
						daily.setPubDate(nDate);
						break;
					case "description":
						if (flag) {
							// Advances by raw tokens past this end tag to the next CDATA section
							// and takes that section's text. This moves the shared parser forward,
							// so the outer loop resumes after that section.
							int token = parser.nextToken();
							while (token != XmlPullParser.CDSECT) {
								token = parser.nextToken();
							}
							String cdata=parser.getText();
							Log.d("cdata:-------", cdata);
							// In "Q?\n<p>x</p>" the last "<p>" is at 3, and the kept text is
							// substring(0,2), "Q?". If either tag is missing, no description is
							// set.
							int start=cdata.lastIndexOf("<p>");
							int end=cdata.indexOf("</p>");
							Log.d("Start & End:----------", start+""+end);
							 flag=false;
							if(start>-1 && end>-1){
							String NewCdata=cdata.substring(0,Math.max(start-1,0));
							Log.d("New CDATA:----------", NewCdata+"");
							 daily.setDiscription(NewCdata);
						}}
						break;
					
					case "item":
						// The current object is appended only when its item element closes.
						dailyQuestionList.add(daily);
						break;

					default:
						break;
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return dailyQuestionList;
	}

	@Override
	protected void onPostExecute(ArrayList<DailyQuestion> result) {
		super.onPostExecute(result);
		Message msg=new Message();
		msg.obj=result;
		// The list travels in msg.obj, and the dialog is dismissed after the message is posted.
		handler.sendMessage(msg);
		dialog.dismiss();
	}
}
