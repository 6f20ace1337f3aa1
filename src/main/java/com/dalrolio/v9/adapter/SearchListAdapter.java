/*
 * Supplies rows for a list of suggestion strings, one row per entry, each showing the text, an
 * arrow image and a hidden search image. Tapping the arrow does not act directly: it posts a
 * message with the row's position to the shared handler in Constant. The list is stored by
 * reference, not copied, so edits made elsewhere show once the adapter is refreshed.
 */
package com.dalrolio.v9.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrolio.v9.R;
import com.dalrolio.v9.constant.Constant;

import java.util.ArrayList;

public class SearchListAdapter extends BaseAdapter {
	
	private ArrayList<String> data;
	private Context context;
	
	public SearchListAdapter(Context context, ArrayList<String> data){
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable when the list contents change.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in, and its child views are
		// cached in the tag so that recycled rows skip the lookups.
		if(null == convertView){
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.list_content, null);
			ItemViewCache cache = new ItemViewCache();
			cache.textView = convertView
					.findViewById(R.id.textview_content);
			cache.imageView_arrow = convertView
					.findViewById(R.id.imageview_arrow);
			cache.imageView_search = convertView
					.findViewById(R.id.imageview_search);
			convertView.setTag(cache);
		}
		ItemViewCache cache = (ItemViewCache) convertView.getTag();
		cache.textView.setText(data.get(position));
		cache.imageView_arrow.setImageResource(R.drawable.arrow);
		cache.imageView_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = Constant.SET_EDITTEXT_CONTENT;
				Bundle bundle = new Bundle();
				// The bundle carries the index under the key "text", not the string, so the
				// receiver gets a position into the list.
				bundle.putInt("text", position);
				msg.setData(bundle);
				Constant.mHandler.sendMessage(msg);
			}
		});
		cache.imageView_search.setImageResource(R.drawable.searchbtn);
		// The search image is set on every row but always kept invisible.
		cache.imageView_search.setVisibility(View.INVISIBLE);
		return convertView;
	}
	
	private class ItemViewCache{
		public TextView textView;
		public ImageView imageView_arrow;
		public ImageView imageView_search;
	}

}
