// Stand-in for the channel SDK's billing plugin (billing is not rebuilt): it writes each order as
// one log line and answers unpaid, unless a test's own call has set it to pay.
package com.zhijian.zhijian.sdk.plugin;

import com.zhijian.zhijian.sdk.ZhijianZzSDK;
import com.zhijian.zhijian.sdk.bean.ZhijianPayParamsBean;
import com.zhijian.zhijian.sdk.inter.IPayStateByGone;

public class ZhijianSYSPay {

    private static final ZhijianSYSPay INSTANCE = new ZhijianSYSPay();

    private boolean paid;

    public static ZhijianSYSPay getInstance() {
        return INSTANCE;
    }

    /** Test hook: only a test sets the billing to answer paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(ZhijianPayParamsBean bean) {
        ZhijianZzSDK.log("pay", bean);
        IPayStateByGone goPay = ZhijianZzSDK.getInstance().getGoPay();
        if (paid) {
            goPay.getPayResultBySuc(bean);
        } else {
            goPay.getPayResultByFailed(bean);
        }
    }
}
