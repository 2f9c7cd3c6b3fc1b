// Stand-in for the XG push SDK's com.tencent.android.tpush.XGPushRegisterResult.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
