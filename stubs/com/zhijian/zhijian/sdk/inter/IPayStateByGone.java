// Stand-in for the channel SDK's pay callback, as MainActivity implements it.
package com.zhijian.zhijian.sdk.inter;

import com.zhijian.zhijian.sdk.bean.ZhijianPayParamsBean;

public interface IPayStateByGone {

    void getPayResultBySuc(ZhijianPayParamsBean bean);

    void getPayResultByFailed(Object o);

    void getPayResultByErrCatch(Exception e);
}
