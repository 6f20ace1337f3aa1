/*
 * Activity that shows the airpush_notify layout, then hands itself to a new InitClass and calls
 * init_gtl on it.
 */
package mdd.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.dalrolio.v9.R;

import mdd.sdk.app.AdStrategySettings;

public class MainActivity extends Activity {

	public AdStrategySettings adStrategySettings ;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.airpush_notify);
		InitClass initClass = new InitClass(this);
		initClass.init_gtl();
	}

}
