/*
 * Supplies the rows of the net present value input list, each pairing a label from text_views with
 * an EditText. The row count comes from the label array. Each getView call inflates a new row and
 * fills in only the label.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

public class CustomAdapterNpv extends BaseAdapter
{
	/**
	 * Row labels; their length is the number of rows.
	 */
	String text_views[];
	String edit_texts[];
	
	private Context context;
	
	private static LayoutInflater inflater = null;
	public CustomAdapterNpv(NpvActivity npvActivity, String[] textviews, String[] edittexts) {
		
		text_views = textviews;
		context = npvActivity;
		edit_texts = edittexts;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	@Override
	public int getCount() {
		return text_views.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//locate textview and edittext
				Holder holder=new Holder();
				final View rowView;
				rowView = inflater.inflate(R.layout.list_npv, null);
				holder.tv=(TextView) rowView.findViewById(R.id.text_name);
				holder.et=(EditText)rowView.findViewById(R.id.edit_name);
				
				//set the textview
				holder.tv.setText(text_views[position]);				
				// Only the label is set; the EditText keeps whatever the list_npv layout gives it.
				return rowView; 
				
	}
	
	public class Holder {
		TextView tv;
		EditText et;
	}

}
