/*
 * Fetches search suggestions for the current keyword from Google's completion endpoint and reports
 * the outcome through Constant.mHandler. For keywords of 1 to 14 characters it parses the JSON
 * reply, copies the suggestions into Constant.data and sends DISPLAY_ASSOCIATION. Other keywords,
 * or replies containing HTML entity markers, send NOT_DISPLAY_ASSOCIATION, and a null or empty
 * reply sends nothing.
 */
package com.dalrolio.v9.net;

import android.net.Uri;
import android.os.Message;
import android.text.Html;

import com.dalrolio.v9.constant.Constant;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchKeyWordTipNetLogic extends NetLogic{

	private String keyword = "";

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	protected void doExecute() {

		HttpRequest request = new HttpRequest();
		Message msg = new Message();
		ArrayList<String> data = new ArrayList<String>();

		// For example, "abc" (length 3) is fetched, while an empty keyword or a 15-character one
		// goes straight to hiding the list.
		if (keyword.length() > 0 && keyword.length() < 15) {
			String responseStr = request
					.httpRequestGetString("https://www.google.com/complete/search?"
							+ "client=serp"
							+ "&hl="
							+ Locale.getDefault().getLanguage()
							+ "-"
							+ Locale.getDefault().getCountry()
							+ "&gs_nf=3&pq=sdfa&cp=2&gs_id=u6&q="
							+ Uri.encode(keyword)
							+"&xhr=t");

			if (responseStr != null && !"".equals(responseStr)) {
				// A reply with "&#" is taken as unusable and hides the list without any parsing.
				if(responseStr.contains("&#")){
					// 设置空list
					msg.what = Constant.NOT_DISPLAY_ASSOCIATION;
					Constant.mHandler.sendMessage(msg);
				}else{
					try {
						JSONArray response = new JSONArray(responseStr);
						// Suggestions sit in the second element of the top-level array. Each
						// entry's first element is the text, which may hold HTML and is reduced to
						// plain text.
						JSONArray entries = new JSONArray(response.get(1).toString());
						for (int i = 0; i < entries.length(); i++) {
							JSONArray entry = new JSONArray(entries.get(i)
									.toString());
							String result = Html.fromHtml(entry.get(0).toString()).toString();
							data.add(result);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs even after a parse error, so Constant.data gets whatever entries were
					// read before the failure, possibly none.
					Constant.data.clear();
					Constant.data.addAll(data);
					
					// 改变listview数组内容
					msg.what = Constant.DISPLAY_ASSOCIATION;
					Constant.mHandler.sendMessage(msg);
				}
			}
		} else {
			// 设置空list
			msg.what = Constant.NOT_DISPLAY_ASSOCIATION;
			Constant.mHandler.sendMessage(msg);
		}
	}
}
