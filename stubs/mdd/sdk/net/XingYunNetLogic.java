package mdd.sdk.net;

import android.content.Context;
import android.util.Log;

import com.dalrolio.v9.net.NetLogic;

/**
 * Stand-in for the mdd ad SDK's XingYun analytics request, which can't be had: run on an engine,
 * it writes to the Android log instead of sending anything.
 */
public class XingYunNetLogic extends NetLogic {

	private Context context;

	public XingYunNetLogic(Context context) {
		this.context = context;
	}

	@Override
	protected void doExecute() {
		Log.i("XingYunNetLogic", "sent for " + context.getPackageName());
	}
}
