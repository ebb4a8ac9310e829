/*
 * Feeds the main menu list: each row shows a calculator name from one array and an icon from a
 * parallel array. Tapping a row opens the calculator activity whose label matches the row's text.
 * Each getView call inflates a new row and gives it its own click listener.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapter extends BaseAdapter
{
	/**
	 * Row labels; their count sets the list length, so imageId needs at least as many entries.
	 */
	String result[];
	private Context context;
	int imageId[];
	/**
	 * Each adapter keeps its own inflater, so none outlives the activity that made it.
	 */
	private LayoutInflater inflater = null;
	public CustomAdapter(MainActivity mainActivity, String[] prgmNameList, int[] prgmImages) {
		result = prgmNameList;
		context = mainActivity;
		imageId = prgmImages;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return result.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, rather than a row object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//inflate the row layout to locate its TextView and ImageView
				Holder holder=new Holder();
				final View rowView;
				// Each call inflates a fresh row instead of recycling convertView.
				rowView = inflater.inflate(R.layout.list_single, null);
				holder.tv=(TextView) rowView.findViewById(R.id.text_formula);
				holder.img=(ImageView)rowView.findViewById(R.id.icon_formula);
				
				holder.tv.setText(result[position]);
				holder.img.setBackgroundResource(imageId[position]);
				
				int color = Color.argb(0x3a, 0x75, 0xeb, 0x01);			
				holder.img.setColorFilter(color);
		
	    rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				// Reads the label back from the row at click time and routes by that text.
				final String s = holder.tv.getText().toString();
				newIntentto(s);
				
			}
		});
	    
		return rowView;
	}
	
	/**
	 * Matches the whole label, including its leading and trailing newline, against fixed strings.
	 * The strings differ, so at most one activity starts, and a label that matches none starts
	 * nothing.
	 */
	private void newIntentto(String s){
		
		if("\nTvm Calculator\n".equals(s)){
			context.startActivity(new Intent(context, TvmActivity.class));
		}
		
		if("\nROI Calculator\n".equals(s)){
			context.startActivity(new Intent(context, RoiActivity.class));
		}
	
		if("\nBOND Calculator\n".equals(s)){
			context.startActivity(new Intent(context, BondActivity.class));
		}
		
		if("\nTip Calculator\n".equals(s)){
			context.startActivity(new Intent(context, TipCalculator.class));
		}
		
		if("\nNet Present Value Calculator\n".equals(s)){
			context.startActivity(new Intent(context, NpvActivity.class));
		}
		
		if("\nCompound Interest Calculator\n".equals(s)){
			context.startActivity(new Intent(context, CompoundActivity.class));
		}
		
		if("\nSTOCK Calculator\n".equals(s)){
			context.startActivity(new Intent(context, StockActivity.class));
		}
		
	}
	public class Holder {
		TextView tv;
		ImageView img;
	}

}
