/*
 * Fetches an XML feed from params[0] and builds a Concept for each item element, taking its title,
 * a trimmed publication date and a description cut from CDATA. A progress dialog covers the load,
 * and the resulting list is posted to FragmentConceptWeek's handler in onPostExecute. Parsing
 * walks pull-parser events, storing the latest text and applying it when a matching end tag
 * arrives. Exceptions are only printed, so a failed load still delivers the list gathered so far,
 * which may be empty.
 */
package com.mivanor.gpattestseries.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.mivanor.gpattestseries.fragments.FragmentConceptWeek;
import com.mivanor.gpattestseries.pojo.Concept;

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

public class ConceptLoadXMLTask extends AsyncTask<String, Void, ArrayList<Concept>> {
	/**
	 * Gathers concepts across the whole parse and is the value doInBackground returns.
	 */
	private ArrayList<Concept> conceptList=new ArrayList<Concept>();
	private Context context;
	private ProgressDialog dialog;
	private FragmentConceptWeek.ConceptHandler handler;
	public ConceptLoadXMLTask(FragmentActivity activity, FragmentConceptWeek.ConceptHandler conceptHandler) {
		          this.context=activity;
		          this.handler=conceptHandler;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog=new ProgressDialog(context);
		dialog.setMessage("Loading...");
		dialog.show();
		
	}@Override
	protected ArrayList<Concept> doInBackground(String... params) {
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
			// True from an item start until its description is handled, which limits titles and
			// details to item content.
			boolean flag = false;

			String text = "";

			// Parse targets start as a throwaway Concept, so a pubDate that comes before the first
			// item lands on an object that is never added.
			Concept concept=new Concept();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				tagName = parser.getName();

				switch (eventType) {

				case XmlPullParser.START_TAG:
					
					if (tagName.equalsIgnoreCase("item")) {
						concept = new Concept();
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
							concept.setConceptTitle(text);
							Log.d("title-----------", text + flag);
						}
						break;
                     case "pubDate":
  					    int st=text.indexOf(",");
  					    // The 12 characters after the first comma are kept. "Day, DD Mon YYYY
  					    // hh:mm" becomes " DD Mon YYYY", and text shorter than st+13 throws here.
  					    String nDate=text.substring(st+1,st+13);
						Log.d("pubDate", nDate);
						concept.setConceptPubDate(nDate);
						break;
					case "description":
						if (flag) {
							// Skips raw tokens until a CDATA section appears and reads its text.
							// Because the main parser advances, the events in between are never
							// seen by the outer switch.
							int token = parser.nextToken();
							while (token != XmlPullParser.CDSECT) {
								token = parser.nextToken();
							}
							String cdata=parser.getText();
							Log.d("cdata:-------------", cdata);
							// Keeps everything before the character that precedes the last "<p>".
							// For "Idea.\n<p>more</p>" that is "Idea.", and text starting with
							// "<p>" gives an empty string.
							int start=cdata.lastIndexOf("<p>");
							int end=cdata.indexOf("</p>");
							Log.d("Start & End:----------", start+""+end);
							 // Cleared even when no paragraph tags are found, so a later title
							 // inside the same item is ignored.
							 flag=false;
							if(start>-1 && end>-1){
							String NewCdata=cdata.substring(0,Math.max(start-1,0));
							Log.d("New CDATA:----------", NewCdata+"");
							concept.setConceptDetails(NewCdata);
						}}
						break;
					case "item":
						// A concept is added only when its item closes, so an item cut off by an
						// exception is lost.
						conceptList.add(concept);
						break;

					default:
						break;
					}//Switch
					break;
				}//switch
				eventType = parser.next();
			}//while
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return conceptList;
	}
	@Override
	protected void onPostExecute(ArrayList<Concept> result) {
		super.onPostExecute(result);
		Log.d("onPostExecute", "before");
		Message msg=new Message();
		msg.obj=result;
		// The list goes to the handler as msg.obj, then the progress dialog is closed.
		handler.sendMessage(msg);
		dialog.dismiss();
		
		Log.d("onPostExecute", "after");
	}
}
