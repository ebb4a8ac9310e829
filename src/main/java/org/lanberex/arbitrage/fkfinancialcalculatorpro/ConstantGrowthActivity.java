/*
 * Prices a stock with the constant-growth dividend model and updates the result as the user types.
 * onCreate builds the dividend-type spinner, the two tabs and the description page, then attaches
 * one shared TextWatcher to the three inputs and a selection listener to the spinner. Both
 * listeners read all three fields, turn blanks into 0, parse them and pass the numbers to
 * calculate. calculate picks the formula from the spinner's current label, writes the formatted
 * price into textPOS and rebuilds the static report string from the fields on screen. The options
 * menu offers sharing and up navigation.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

public class ConstantGrowthActivity extends AppCompatActivity {
	
	private Spinner spinnerType; 
	private ArrayAdapter<String> dataAdapterforTypes; 
	
	/**
	 * Labels shown in the spinner; calculate compares against these exact strings, so renaming one
	 * here without changing it there leaves the price at 0.
	 */
	private String [] types = {"Current(D0)", "Next(D1)"};
	/**
	 * Static text summary of dividend type, inputs and price, as they stood at the latest onCreate
	 * or calculate call; being static, it is shared by every instance of this activity.
	 */
	private static String report = "";  
	
	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		
	    
	    // The layout must be set before the findViewById calls below, or they return null.
	    setContentView(R.layout.activity_constant_growth);
	    final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	    setSupportActionBar(toolbar);
	
	    spinnerType = (Spinner)findViewById(R.id.spinnerTypes);
		dataAdapterforTypes = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, types); 
		dataAdapterforTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		spinnerType.setAdapter(dataAdapterforTypes); 
        
		/*Code to include the Calculator and Description layouts
		  into the tab widget*/  
		
		TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        // setup() is required before adding tabs to a TabHost found by id; each tab shows an
        // existing child view of the layout, named by id.
        tabHost.setup();

        TabHost.TabSpec spec = tabHost.newTabSpec("Calculator");
        spec.setContent(R.id.Calculator);
        spec.setIndicator("Calculator"); 
        tabHost.addTab(spec);                       

        spec = tabHost.newTabSpec("Description");
        spec.setContent(R.id.Description);
        spec.setIndicator("Description");
        tabHost.addTab(spec);
        
        final WebView browser = (WebView) findViewById (R.id.webView);    
        // Loads the page bundled in the app's assets into the Description tab.
        browser.loadUrl("file:///android_asset/cgrowth_description.html");     
        
        /* Recalculate the price whenever an input changes*/
        
       final EditText editDividend= (EditText)findViewById(R.id.editDividend);
       final EditText editRROR= (EditText)findViewById(R.id.editRROR);
       final EditText editGrowth= (EditText)findViewById(R.id.editGrowthRate);
       final TextView textPOS= (TextView)findViewById(R.id.textPOS);
        
		TextWatcher textWatcher = new TextWatcher() {
			
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
	
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
								
			}
			
			@TargetApi(Build.VERSION_CODES.KITKAT)
			@Override
			public void afterTextChanged(Editable arg0) {
				
				String Div = editDividend.getText().toString();
				String RROR = editRROR.getText().toString();
				String Gro = editGrowth.getText().toString();
				
				
				if (Objects.equals(Div, "")) {
					Div = "0";
				}
				if (Objects.equals(RROR, "")) {
					RROR = "0";
				}
				if (Objects.equals(Gro, "")) {
					Gro = "0";
				}
				
				// A lone '.' is not a number yet: the price stays as it is until the next keystroke.
				try {
					double dividend = Double.parseDouble(Div); 
					double growthRate = Double.parseDouble(Gro); 
					double rror = Double.parseDouble(RROR); 
	
					calculate(dividend, growthRate, rror);				
				} catch (NumberFormatException e) {
				}
				
			}	
			
		};
		// One watcher serves all three fields, since it never looks at which Editable changed.
		editDividend.addTextChangedListener(textWatcher);
        editGrowth.addTextChangedListener(textWatcher);        
        editRROR.addTextChangedListener(textWatcher);        
        
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {			
				

				String Div = editDividend.getText().toString();
				String RROR = editRROR.getText().toString();
				String Gro = editGrowth.getText().toString();
				
				if (Objects.equals(Div, "")) {
					Div = "0";
				}
				if (Objects.equals(RROR, "")) {
					RROR = "0";
				}
				if (Objects.equals(Gro, "")) {
					Gro = "0";
				}
				
				try {
					double dividend = Double.parseDouble(Div); 
					double growthRate = Double.parseDouble(Gro); 
					double rror = Double.parseDouble(RROR); 
				
					calculate(dividend, growthRate, rror);  
				} catch (NumberFormatException e) {
				}
				
			}
		
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
 
        	
        });        
				
		// Builds the first report from whatever the fields and the price hold when the screen is
		// created, before any calculation has run.
		String d = editDividend.getText().toString();
        String r = editRROR.getText().toString();
        String g = editGrowth.getText().toString();
        String p = textPOS.getText().toString();
		String dt = spinnerType.getSelectedItem().toString();
        
		report = "\nDividend Type   :" +dt +"\nDividend   :" 
				+d +"\nRequired Rate of Return    :" +r +
				"\nGrowth Rate     :" +g +
				"\nPrice of Stock   :" +p;
   
	}
	
	/**
	 * Takes both rates as percentages. Current(D0) grows the dividend by one period: with dividend
	 * 2, growth 5 and return 10, price = 2*1.05/(0.10-0.05) = 42. Next(D1) uses the dividend as
	 * given: 2/0.05 = 40. If return equals growth the division is by zero, which for doubles
	 * yields an infinite or NaN price instead of an exception.
	 */
	private void calculate(double dividend, double growthRate, double rror) {
		
		
		final EditText editDividend= (EditText)findViewById(R.id.editDividend);
        final EditText editRROR= (EditText)findViewById(R.id.editRROR);
        final EditText editGrowth= (EditText)findViewById(R.id.editGrowthRate);
        final TextView textPOS= (TextView)findViewById(R.id.textPOS);
        
		String sType = spinnerType.getSelectedItem().toString();		
		
		/*English number format without digit grouping*/
		
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
		DecimalFormat df = (DecimalFormat) nf;
		df.setGroupingUsed(false);  
		
		// Stays 0.0 when the spinner label matches neither type.
		Double price = 0.0;
		
		if ("Current(D0)".equals(sType)) {
			price = ((dividend* (1.0+(growthRate/100.0)))/((rror/100.0) - (growthRate/100.0))); 
		} else if ("Next(D1)".equals(sType)) {	
			price = (dividend /((rror/100.0) - (growthRate/100.0))); 	
		}
				    
		String sprice = df.format(price);	
		
		
		textPOS.setText(sprice);	
		
		// The report uses the raw field text, not the parsed numbers, so a blank field shows as
		// blank rather than as 0.
		String d = editDividend.getText().toString();
        String r = editRROR.getText().toString();
        String g = editGrowth.getText().toString();
        String p = textPOS.getText().toString();
		String dt = spinnerType.getSelectedItem().toString();
        
		report = "\nDividend Type   :" +dt +"\nDividend   :" 
				+d +"\nRequired Rate of Return    :" +r +
				"\nGrowth Rate     :" +g +
				"\nPrice of Stock   :" +p;
		
	}
	
@Override
	
	public boolean onCreateOptionsMenu (Menu menu){
		
		getMenuInflater().inflate(R.menu.main, menu);
		// Shows the up arrow in the toolbar; a tap on it arrives as android.R.id.home in
		// onOptionsItemSelected.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		
		return true;
	}
	
	public boolean onOptionsItemSelected (MenuItem item) {
		
	        
		boolean isProcessed = false;

		switch (item.getItemId()) {

		// This item opens the share chooser and then still passes the item to the superclass,
		// whose result becomes the return value.
		case R.id.action_settings:
			
			share();
			isProcessed = super.onOptionsItemSelected(item);
			break;			
		
		case android.R.id.home:
			// Goes to the parent activity declared for this one, so such a declaration must exist.
			NavUtils.navigateUpFromSameTask(this);  
			isProcessed = true;
			break;

		default:
			isProcessed = super.onOptionsItemSelected(item);
			break;   
		}

		
			
		return isProcessed;
	}
	
	
private void share() {

    	
    		// Sends one plain-text string as both subject and body through a chooser, so the user
    		// picks the target app each time.
    		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "www.calculator-site.example";
            String shareSub = "www.calculator-site.example";
    		
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share using..."));
    	}


}
