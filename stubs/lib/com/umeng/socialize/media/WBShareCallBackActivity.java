// Stand-in for Umeng share's WBShareCallBackActivity (not served by any registry): the Weibo share callback screen; the stand-in gets no callbacks.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
