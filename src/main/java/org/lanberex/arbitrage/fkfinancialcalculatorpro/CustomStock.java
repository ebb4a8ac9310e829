/*
 * Feeds the list of stock calculators: each row shows a label from the given array, and a tap
 * opens the activity whose label matches the row's text. It routes rows the same way as the
 * main-menu adapter, but without setting icon images or a tint. Its labels begin with a newline
 * and two spaces.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomStock extends BaseAdapter
{
	/**
	 * Row labels, which also serve as the routing keys on a tap, so their exact text matters.
	 */
	String result[];
	private Context context;
	private LayoutInflater inflater = null;
	
	public CustomStock(StockActivity mainActivity, String[] prgmNameList) {
		result = prgmNameList;
		context = mainActivity;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return result.length;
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
	
		Holder holder=new Holder();
		final View rowView;
		// Each call inflates a fresh row from list_stock rather than recycling convertView.
		rowView = inflater.inflate(R.layout.list_stock, null);
		holder.textv=(TextView)rowView.findViewById(R.id.text_stock);
		holder.imagev = (ImageView)rowView.findViewById(R.id.icon_stock);
		holder.textv.setText(result[position]);		
		
		 rowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					
					final String s = holder.textv.getText().toString();
					newIntenttoStock(s);
					
				}
			});
		    
	    
			return rowView;
	}

	/**
	 * Compares the whole label, including the newline and two spaces before it and the newline
	 * after. A label with different spacing matches nothing, and tapping it does nothing;
	 * "Constant Growth", for example, must appear exactly as written here to reach
	 * ConstantGrowthActivity.
	 */
	private void newIntenttoStock(String s) {
		
		if("\n  Capital Asset Pricing Model\n".equals(s)){
			context.startActivity(new Intent(context, CapitalActivity.class));
		}
	
		if("\n  Weighted Average Cost of Capital\n".equals(s)){
			context.startActivity(new Intent(context, WaActivity.class));
		}
		
		if("\n  Constant Growth\n".equals(s)){
			context.startActivity(new Intent(context, ConstantGrowthActivity.class));
		}
		
		if("\n  Non-constant Growth\n".equals(s)){
			context.startActivity(new Intent(context, NonConstantActivity.class));
		}
		
		if("\n  Expected Stock Return\n".equals(s)){
			context.startActivity(new Intent(context, ExpectedStockReturnActivity.class));
		}
		
		if("\n  Holding Period Return\n".equals(s)){
			context.startActivity(new Intent(context, HoldingPeriodReturnActivity.class));
		}
		
		if("\n  Black Scholes\n".equals(s)){
			context.startActivity(new Intent(context, BlackScholesActivity.class));
		}
	}
	
	public class Holder {
		TextView textv;
		ImageView imagev;
	}

}
