/*
 * Builds two xingcloud request URLs that differ only in their action, create or visit. Each embeds
 * InitData.uniqueId, the app's version name, the locale's country code in lower case and the given
 * channel as ref.
 */
package com.dalrolio.v9.data;

import android.content.Context;

import mdd.sdk.handler.data.InitData;
import mdd.sdk.util.InfoUtil;

public class XingYunData {
	public String getXingYunCreateUri(Context context,String channelNo){
        // Despite the name, this is the country code: a US locale gives "US", sent as "us".
        String language = context.getResources().getConfiguration().locale.getCountry();
        InfoUtil util = new InfoUtil(context);
        return "http://xa.xingcloud.com/v4/YOUR_XINGCLOUD_APP_ID/"+InitData.uniqueId+"?action0=create&update0=version,"+util.getAppVersionName(context, context.getPackageName())+"&update1=language,"+language.toLowerCase()+"&update2=ref,"+channelNo;
	}
	
	public String getXingYunVisitUri(Context context,String channelNo){
        String language = context.getResources().getConfiguration().locale.getCountry();
        InfoUtil util = new InfoUtil(context);
        return "http://xa.xingcloud.com/v4/YOUR_XINGCLOUD_APP_ID/"+InitData.uniqueId+"?action0=visit&update0=version,"+util.getAppVersionName(context, context.getPackageName())+"&update1=language,"+language.toLowerCase()+"&update2=ref,"+channelNo;
	}
}
