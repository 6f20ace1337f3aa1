package mdd.sdk;

import android.content.Context;
import android.util.Log;

import com.dalrolio.v9.app.Engine;

import java.util.UUID;

import mdd.sdk.app.AdStrategySettings;
import mdd.sdk.handler.data.InitData;

/**
 * Stand-in for the mdd ad SDK's entry point, which no registry serves: it shows no ads. init
 * gives this process a unique id, the first call counting as the first create; the engine runs
 * what is queued on it, as the app's own engine does.
 */
public class InitClass {

	private static Engine engine;

	private Context context;

	public InitClass(Context context) {
		this.context = context;
	}

	public static Engine getEngine() {
		if (engine == null) {
			engine = new Engine();
			engine.start();
		}
		return engine;
	}

	public void init(AdStrategySettings adStrategySettings) {
		InitData.isFirstCreate = InitData.uniqueId == null;
		if (InitData.isFirstCreate) {
			InitData.uniqueId = UUID.randomUUID().toString();
		}
		Log.i("InitClass", "init " + context.getPackageName());
	}

	public void init_gtl() {
		Log.i("InitClass", "init_gtl " + context.getPackageName());
	}
}
