// Stand-in for the PostBehavior reporting library, which is not here: it logs the post.
package com.letang.biz;

import android.content.Context;
import android.util.Log;

public class PostBehavior {
	public static void postData(Context context) {
		Log.d("PostBehavior", "postData " + context.getPackageName());
	}
}
