/*
 * Retrieves an XML news feed from params[0] and parses it into News objects, keeping each item's
 * title and the raw CDATA text that follows its description. The list is returned from
 * doInBackground and delivered to FragmentNews's handler inside a Message, while a progress dialog
 * shows between onPreExecute and onPostExecute. Parsing tracks the latest text event and assigns
 * it on the matching end tag. Exceptions are printed and the list built so far is returned.
 */
package com.mivanor.gpattestseries.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.mivanor.gpattestseries.fragments.FragmentNews;
import com.mivanor.gpattestseries.pojo.News;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LoadXMLTask extends AsyncTask<String, Void, ArrayList<News>> {
	/**
	 * Accumulates the items of this run and is handed back as the task result.
	 */
	ArrayList<News> newsList = new ArrayList<News>();
	private Context context;
	/**
	 * Holds the current event's element name, which is null for text events.
	 */
	String tagName;
	FragmentNews.FragMyHandler handler;
ProgressDialog dialog;
	public LoadXMLTask(FragmentActivity activity, FragmentNews.FragMyHandler fragMyHandler) {
		context = activity;
		handler = fragMyHandler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog=new ProgressDialog(context);
		dialog.setMessage("Loading.....");
		dialog.show();
		Log.d("onPreExecute", "After");
	}

	@Override
	protected ArrayList<News> doInBackground(String... params) {
		try {

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet method = new HttpGet(new URI(params[0]));

			HttpResponse res = client.execute(method);

			InputStream is = res.getEntity().getContent();

			parser.setInput(new InputStreamReader(is));
			int eventType = parser.getEventType();
			// A placeholder until the first item start replaces it.
			News news = new News();
			String text = "";
			// True while inside an item and before its description, so only item titles are
			// stored.
			boolean flag = false;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				tagName = parser.getName();
                Log.d(tagName, "tagname");
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (tagName.equalsIgnoreCase("item")) {
						news = new News();
						flag = true;
					}
					break;
				case XmlPullParser.TEXT:
					text = parser.getText();
					break;
				case XmlPullParser.END_TAG:
					switch (tagName) {
					case "title":
						if (flag) {
							news.setTitle(text);
						}
						break;
					case "description":
						if (flag) {
							// Steps by raw tokens to the next CDATA section after the description
							// end tag, moving the shared parser past everything in between.
							int token = parser.nextToken();
							while (token != XmlPullParser.CDSECT) {
								token = parser.nextToken();
							}
							String cdata=parser.getText();
							// Unlike the other feed tasks, the whole CDATA text is kept without
							// trimming paragraphs.
							news.setDescription(cdata);
							
							 flag=false;
						}
						break;
					case "item":
						// Each closing item tag appends the current News, so the list follows
						// document order.
						newsList.add(news);
						break;
					default:
						break;
					}
					break;
				}//switch
				eventType = parser.next();
			}//while
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
   
		// Reached after success or any caught exception, so the handler may receive an empty list.
		return newsList;
	}

	private void doToast(String string) {
		// Uses the application context so the toast does not hold the activity.
		Toast.makeText(context.getApplicationContext(), string,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPostExecute(ArrayList<News> result) {
		super.onPostExecute(result);
		Log.d("onPostExecute", "Before");
		Message msg=new Message();
		msg.obj=result;
		// The handler receives the list in msg.obj before the dialog is dismissed.
		handler.sendMessage(msg);
		dialog.dismiss();
		
		Log.d("onPostExecute", "after");
	}
}
