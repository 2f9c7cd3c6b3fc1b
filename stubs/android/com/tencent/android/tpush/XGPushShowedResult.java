// Stand-in for the XG push SDK's com.tencent.android.tpush.XGPushShowedResult.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
